package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Tells that a two-way sync run stored part of its data. It carries no result besides the action it
 * answers, which may be null.
 */
public class OnSyncProgressUpdateEvent {

    private ActionBase action;

    public OnSyncProgressUpdateEvent(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }
}
