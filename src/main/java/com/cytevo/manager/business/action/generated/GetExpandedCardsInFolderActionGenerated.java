package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetExpandedCardsInFolderActionGenerated extends ActionBase {

    private String folderIds;
    private long folderCardIdToExpand;

    public GetExpandedCardsInFolderActionGenerated(String folderIds, long folderCardIdToExpand) {
        setFolderIds(folderIds);
        setFolderCardIdToExpand(folderCardIdToExpand);
    }

    public String getFolderIds() {
        return folderIds;
    }
    public void setFolderIds(String folderIds) {
        this.folderIds = folderIds;
    }

    public long getFolderCardIdToExpand() {
        return folderCardIdToExpand;
    }
    public void setFolderCardIdToExpand(long folderCardIdToExpand) {
        this.folderCardIdToExpand = folderCardIdToExpand;
    }
}
