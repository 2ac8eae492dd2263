package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAlertCardLayoutActionGenerated;

public class GetAlertCardLayoutAction extends GetAlertCardLayoutActionGenerated {

    /**
     * Asks for the alert card layout of one card layout.
     */
    public GetAlertCardLayoutAction(long layoutId) {
        super(layoutId);
    }
}
