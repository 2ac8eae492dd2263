package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.business.action.generated.AddDeckCardOrUpdateQuantityActionGenerated;

public class AddDeckCardOrUpdateQuantityAction extends AddDeckCardOrUpdateQuantityActionGenerated {

    /**
     * Carries a card to add to a deck, or whose quantity to raise when the deck already holds it.
     */
    public AddDeckCardOrUpdateQuantityAction(DeckCardModel deckCard) {
        super(deckCard);
    }
}
