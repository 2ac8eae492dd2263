package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetTotalCardsInListsActionGenerated;

public class GetTotalCardsInListsAction extends GetTotalCardsInListsActionGenerated {

    /**
     * Asks for the total number of cards in the lists.
     */
    public GetTotalCardsInListsAction() {
        super();
    }
}
