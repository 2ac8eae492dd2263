package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AlertCardLayoutModel;

/**
 * The alert card layout of one card layout. It keeps the action it answers.
 */
public class OnAlertCardLayoutEvent {

    private ActionBase action;
    private AlertCardLayoutModel alertCardLayout;

    public OnAlertCardLayoutEvent(ActionBase action, AlertCardLayoutModel alertCardLayout) {
        this.action = action;
        this.alertCardLayout = alertCardLayout;
    }

    public ActionBase getAction() {
        return action;
    }

    public AlertCardLayoutModel getAlertCardLayout() {
        return alertCardLayout;
    }
}
