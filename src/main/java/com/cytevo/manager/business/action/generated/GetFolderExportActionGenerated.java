package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetFolderExportActionGenerated extends ActionBase {

    private String folderId;

    public GetFolderExportActionGenerated(String folderId) {
        setFolderId(folderId);
    }

    public String getFolderId() {
        return folderId;
    }
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
