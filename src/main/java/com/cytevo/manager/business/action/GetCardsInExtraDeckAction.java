package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInExtraDeckActionGenerated;

public class GetCardsInExtraDeckAction extends GetCardsInExtraDeckActionGenerated {

    /**
     * Asks for the extra deck cards of a deck whose names match query.
     */
    public GetCardsInExtraDeckAction(String deckFriendlyId, String query) {
        super(deckFriendlyId, query);
    }
}
