package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteFolderActionGenerated;

public class DeleteFolderAction extends DeleteFolderActionGenerated {

    /**
     * Names the folder to delete, by its friendly id.
     */
    public DeleteFolderAction(String folderId) {
        super(folderId);
    }
}
