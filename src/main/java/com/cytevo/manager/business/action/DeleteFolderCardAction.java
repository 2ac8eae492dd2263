/*
 * Action whose one input, a folder card's friendly id, goes unchanged to the generated superclass
 * constructor.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteFolderCardActionGenerated;

public class DeleteFolderCardAction extends DeleteFolderCardActionGenerated {

    /**
     * Names the folder card to delete.
     */
    public DeleteFolderCardAction(String folderCardFriendlyId) {
        super(folderCardFriendlyId);
    }
}
