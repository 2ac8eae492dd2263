package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteFolderCardActionGenerated extends ActionBase {

    private String folderCardFriendlyId;

    public DeleteFolderCardActionGenerated(String folderCardFriendlyId) {
        setFolderCardFriendlyId(folderCardFriendlyId);
    }

    public String getFolderCardFriendlyId() {
        return folderCardFriendlyId;
    }
    public void setFolderCardFriendlyId(String folderCardFriendlyId) {
        this.folderCardFriendlyId = folderCardFriendlyId;
    }
}
