package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetActiveAlertsActionGenerated;

public class GetActiveAlertsAction extends GetActiveAlertsActionGenerated {

    /**
     * Asks CardsManager for the counts of triggered alerts.
     */
    public GetActiveAlertsAction() {
        super();
    }
}
