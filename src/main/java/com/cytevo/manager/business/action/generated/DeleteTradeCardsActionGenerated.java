package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

import java.util.List;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteTradeCardsActionGenerated extends ActionBase {

    private List<String> folderCardIds;

    public DeleteTradeCardsActionGenerated(List<String> folderCardIds) {
        setFolderCardIds(folderCardIds);
    }

    public List<String> getFolderCardIds() {
        return folderCardIds;
    }
    public void setFolderCardIds(List<String> folderCardIds) {
        this.folderCardIds = folderCardIds;
    }
}
