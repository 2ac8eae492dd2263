package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardLayoutContentActionGenerated;

public class GetCardLayoutContentAction extends GetCardLayoutContentActionGenerated {

    /**
     * Asks for the content rows of one card layout.
     */
    public GetCardLayoutContentAction(long layoutId) {
        super(layoutId);
    }
}
