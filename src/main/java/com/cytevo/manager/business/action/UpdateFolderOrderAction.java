package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateFolderOrderActionGenerated;
import com.cytevo.manager.business.model.FolderLayoutModel;

import java.util.List;

public class UpdateFolderOrderAction extends UpdateFolderOrderActionGenerated {

    /**
     * Carries the folder list after a drag, the moved folder and its new index.
     */
    public UpdateFolderOrderAction(List<FolderLayoutModel> folderModels, FolderLayoutModel fromItem, int toPosition) {
        super(folderModels, fromItem, toPosition);
    }
}
