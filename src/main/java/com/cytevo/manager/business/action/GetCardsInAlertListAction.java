package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInAlertListActionGenerated;

public class GetCardsInAlertListAction extends GetCardsInAlertListActionGenerated {

    /**
     * Asks for the cards in the alert list, in the given order.
     */
    public GetCardsInAlertListAction(String orderBy) {
        super(orderBy);
    }
}
