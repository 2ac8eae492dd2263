package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateDeckCardQuantityActionGenerated;

public class UpdateDeckCardQuantityAction extends UpdateDeckCardQuantityActionGenerated {

    /**
     * Carries the new quantity of a deck card.
     */
    public UpdateDeckCardQuantityAction(int quantity, String deckCardFriendlyId) {
        super(quantity, deckCardFriendlyId);
    }
}
