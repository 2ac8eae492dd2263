package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetExpansionsPricesActionGenerated;

public class GetExpansionsPricesAction extends GetExpansionsPricesActionGenerated {

    /**
     * Asks for the prices of a card in each of its expansions.
     */
    public GetExpansionsPricesAction(long layoutId, int gameId) {
        super(layoutId, gameId);
    }
}
