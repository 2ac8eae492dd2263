package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.FolderCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class NewFolderCardActionGenerated extends ActionBase {

    private FolderCardModel newFolderCard;

    public NewFolderCardActionGenerated(FolderCardModel newFolderCard) {
        setNewFolderCard(newFolderCard);
    }

    public FolderCardModel getNewFolderCard() {
        return newFolderCard;
    }
    public void setNewFolderCard(FolderCardModel newFolderCard) {
        this.newFolderCard = newFolderCard;
    }
}
