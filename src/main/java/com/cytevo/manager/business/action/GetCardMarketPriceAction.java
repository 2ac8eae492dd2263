package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardMarketPriceActionGenerated;

public class GetCardMarketPriceAction extends GetCardMarketPriceActionGenerated {

    /**
     * Asks for the market prices of one physical card.
     */
    public GetCardMarketPriceAction(long physicalCardId, boolean isFoil) {
        super(physicalCardId, isFoil);
    }
}
