package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInSideboardActionGenerated;

public class GetCardsInSideboardAction extends GetCardsInSideboardActionGenerated {

    /**
     * Asks for the sideboard cards of a deck whose names match query.
     */
    public GetCardsInSideboardAction(String deckFriendlyId, String query) {
        super(deckFriendlyId, query);
    }
}
