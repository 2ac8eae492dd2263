package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateFolderCoverCardActionGenerated extends ActionBase {

    private long layoutId;
    private String folderFriendlyId;

    public UpdateFolderCoverCardActionGenerated(long layoutId, String folderFriendlyId) {
        setLayoutId(layoutId);
        setFolderFriendlyId(folderFriendlyId);
    }

    public long getLayoutId() {
        return layoutId;
    }
    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getFolderFriendlyId() {
        return folderFriendlyId;
    }
    public void setFolderFriendlyId(String folderFriendlyId) {
        this.folderFriendlyId = folderFriendlyId;
    }
}
