package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.FolderCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateFolderCardActionGenerated extends ActionBase {

    private FolderCardModel updateFolderCard;

    public UpdateFolderCardActionGenerated(FolderCardModel updateFolderCard) {
        setUpdateFolderCard(updateFolderCard);
    }

    public FolderCardModel getUpdateFolderCard() {
        return updateFolderCard;
    }
    public void setUpdateFolderCard(FolderCardModel updateFolderCard) {
        this.updateFolderCard = updateFolderCard;
    }
}
