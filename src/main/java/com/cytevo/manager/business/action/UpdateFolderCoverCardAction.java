package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateFolderCoverCardActionGenerated;

public class UpdateFolderCoverCardAction extends UpdateFolderCoverCardActionGenerated {

    /**
     * Carries the new cover card layout of a folder.
     */
    public UpdateFolderCoverCardAction(long layoutId, String folderFriendlyId) {
        super(layoutId, folderFriendlyId);
    }
}
