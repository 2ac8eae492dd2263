/*
 * Pairs two values handed to the constructor and exposes them only through getters. Nothing is
 * computed.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.ActiveAlert;

/**
 * The counts of triggered alerts. It keeps the action it answers.
 */
public class OnActiveAlertsEvent {

    /**
     * There are no setters, so both values are fixed at construction, though the fields are not
     * final.
     */
    private ActionBase action;
    private ActiveAlert activeAlerts;

    public OnActiveAlertsEvent(ActionBase action, ActiveAlert activeAlerts) {
        this.action = action;
        this.activeAlerts = activeAlerts;
    }

    public ActionBase getAction() {
        return action;
    }

    public ActiveAlert getActiveAlerts() {
        return activeAlerts;
    }
}
