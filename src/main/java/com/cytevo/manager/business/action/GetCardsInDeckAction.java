package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInDeckActionGenerated;

public class GetCardsInDeckAction extends GetCardsInDeckActionGenerated {

    /**
     * Asks for the main deck cards of a deck whose names match query.
     */
    public GetCardsInDeckAction(String deckFriendlyId, String query) {
        super(deckFriendlyId, query);
    }
}
