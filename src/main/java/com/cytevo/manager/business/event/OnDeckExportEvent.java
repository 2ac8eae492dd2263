package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The export text of a deck. It keeps the action it answers.
 */
public class OnDeckExportEvent {

    private ActionBase action;
    private String exportText;

    public OnDeckExportEvent(ActionBase action, String exportText) {
        this.action = action;
        this.exportText = exportText;
    }

    public ActionBase getAction() {
        return action;
    }

    public String getExportText() {
        return exportText;
    }
}
