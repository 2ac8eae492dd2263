package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The export text of a folder. It keeps the action it answers.
 */
public class OnFolderExportEvent {

    private ActionBase action;
    private String exportText;

    public OnFolderExportEvent(ActionBase action, String exportText) {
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
