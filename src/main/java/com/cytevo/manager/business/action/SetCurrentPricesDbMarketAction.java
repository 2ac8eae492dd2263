package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.SetCurrentPricesDbMarketActionGenerated;

public class SetCurrentPricesDbMarketAction extends SetCurrentPricesDbMarketActionGenerated {

    /**
     * Asks CardsManager to store the provider of the current prices file.
     */
    public SetCurrentPricesDbMarketAction() {
        super();
    }
}
