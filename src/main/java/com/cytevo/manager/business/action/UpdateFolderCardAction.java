/*
 * Passes the edited FolderCardModel straight to the generated parent's constructor, adding no
 * fields, checks or behaviour of its own here.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.business.action.generated.UpdateFolderCardActionGenerated;

public class UpdateFolderCardAction extends UpdateFolderCardActionGenerated {

    /**
     * Carries an edited folder card.
     */
    public UpdateFolderCardAction(FolderCardModel updateFolderCard) {
        super(updateFolderCard);
    }
}
