package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Posted sticky while a two-way sync runs. It carries no result besides the action it answers,
 * which may be null.
 */
public class OnSyncInProgressEvent {

    private ActionBase action;

    public OnSyncInProgressEvent(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }
}
