package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * Tells that a folder edit was stored. It carries no result besides the action it answers, which
 * may be null.
 */
public class OnEditFolderResponseEvent {

    private ActionBase action;

    public OnEditFolderResponseEvent(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }
}
