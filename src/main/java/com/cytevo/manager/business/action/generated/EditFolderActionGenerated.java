package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.FolderLayoutModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class EditFolderActionGenerated extends ActionBase {

    private FolderLayoutModel editFolder;

    public EditFolderActionGenerated(FolderLayoutModel editFolder) {
        setEditFolder(editFolder);
    }

    public FolderLayoutModel getEditFolder() {
        return editFolder;
    }
    public void setEditFolder(FolderLayoutModel editFolder) {
        this.editFolder = editFolder;
    }
}
