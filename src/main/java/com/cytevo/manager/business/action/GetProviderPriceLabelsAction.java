package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetProviderPriceLabelsActionGenerated;

public class GetProviderPriceLabelsAction extends GetProviderPriceLabelsActionGenerated {

    /**
     * Asks for the price fields of each price provider.
     */
    public GetProviderPriceLabelsAction() {
        super();
    }
}
