package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.HeaderModel;

/**
 * The header texts of one card layout. It keeps the action it answers.
 */
public class OnHeaderInfoEvent {

    private ActionBase action;
    private HeaderModel header;

    public OnHeaderInfoEvent(ActionBase action, HeaderModel header) {
        this.action = action;
        this.header = header;
    }

    public ActionBase getAction() {
        return action;
    }

    public HeaderModel getHeader() {
        return header;
    }
}
