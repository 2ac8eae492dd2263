package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardLayoutInfoActionGenerated;

public class GetCardLayoutInfoAction extends GetCardLayoutInfoActionGenerated {

    /**
     * Asks for the layout info of one card layout.
     */
    public GetCardLayoutInfoAction(long layoutId) {
        super(layoutId);
    }
}
