package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInTradeListActionGenerated;

public class GetCardsInTradeListAction extends GetCardsInTradeListActionGenerated {

    /**
     * Asks for the cards in the trade list whose names match query.
     */
    public GetCardsInTradeListAction(String query) {
        super(query);
    }
}
