package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetLayoutAndGameCardIdsActionGenerated;

public class GetLayoutAndGameCardIdsAction extends GetLayoutAndGameCardIdsActionGenerated {

    /**
     * Asks for the layout id and game card id of one layout info.
     */
    public GetLayoutAndGameCardIdsAction(long layoutInfoId) {
        super(layoutInfoId);
    }
}
