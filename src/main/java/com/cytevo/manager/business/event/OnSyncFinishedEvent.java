package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Tells that a two-way sync run ended. It carries no result besides the action it answers, which
 * may be null.
 */
public class OnSyncFinishedEvent {

    private ActionBase action;

    public OnSyncFinishedEvent(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }
}
