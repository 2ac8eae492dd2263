package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.FolderModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class NewFolderActionGenerated extends ActionBase {

    private FolderModel newFolder;

    public NewFolderActionGenerated(FolderModel newFolder) {
        setNewFolder(newFolder);
    }

    public FolderModel getNewFolder() {
        return newFolder;
    }
    public void setNewFolder(FolderModel newFolder) {
        this.newFolder = newFolder;
    }
}
