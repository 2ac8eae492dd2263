package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetLayoutIdWhenExpansionChangesActionGenerated;

public class GetLayoutIdWhenExpansionChangesAction extends GetLayoutIdWhenExpansionChangesActionGenerated {

    /**
     * Asks for the layout of a card in another expansion.
     */
    public GetLayoutIdWhenExpansionChangesAction(long layoutInfoId, long expansionId, String numberStr, int rarityId) {
        super(layoutInfoId, expansionId, numberStr, rarityId);
    }
}
