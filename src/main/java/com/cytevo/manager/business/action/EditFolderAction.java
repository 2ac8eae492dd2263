package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.EditFolderActionGenerated;
import com.cytevo.manager.business.model.FolderLayoutModel;

public class EditFolderAction extends EditFolderActionGenerated {

    /**
     * Carries the edited folder (name and cover card).
     */
    public EditFolderAction(FolderLayoutModel editFolder) {
        super(editFolder);
    }
}
