package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteAlertCardActionGenerated extends ActionBase {

    private String alertCardFriendlyId;

    public DeleteAlertCardActionGenerated(String alertCardFriendlyId) {
        setAlertCardFriendlyId(alertCardFriendlyId);
    }

    public String getAlertCardFriendlyId() {
        return alertCardFriendlyId;
    }
    public void setAlertCardFriendlyId(String alertCardFriendlyId) {
        this.alertCardFriendlyId = alertCardFriendlyId;
    }
}
