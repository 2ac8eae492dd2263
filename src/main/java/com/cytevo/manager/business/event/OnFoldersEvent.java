package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.FolderLayoutModel;

import java.util.List;

/**
 * The user's folders, and the entry that stands for all their cards. It keeps the action it
 * answers.
 */
public class OnFoldersEvent {

    private ActionBase action;
    private List<FolderLayoutModel> folders;
    private FolderLayoutModel allCardsFolder;

    public OnFoldersEvent(ActionBase action, List<FolderLayoutModel> folders, FolderLayoutModel allCardsFolder) {
        this.action = action;
        this.folders = folders;
        this.allCardsFolder = allCardsFolder;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<FolderLayoutModel> getFolders() {
        return folders;
    }

    public FolderLayoutModel getAllCardsFolder() {
        return allCardsFolder;
    }
}
