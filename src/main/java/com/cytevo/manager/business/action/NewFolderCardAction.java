/*
 * Passes the FolderCardModel unchanged to the generated parent's constructor; the subclass itself
 * keeps no extra state and performs no checks.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.business.action.generated.NewFolderCardActionGenerated;

public class NewFolderCardAction extends NewFolderCardActionGenerated {

    /**
     * Carries a new folder card.
     */
    public NewFolderCardAction(FolderCardModel newFolderCard) {
        super(newFolderCard);
    }
}
