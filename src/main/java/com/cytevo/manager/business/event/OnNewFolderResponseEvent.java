package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Tells that a new folder was stored. It carries no result besides the action it answers, which may
 * be null.
 */
public class OnNewFolderResponseEvent {

    private ActionBase action;

    public OnNewFolderResponseEvent(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }
}
