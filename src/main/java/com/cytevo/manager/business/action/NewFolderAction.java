/*
 * Forwards the FolderModel as is to the generated parent's constructor, so any handling of the
 * model happens outside this subclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.business.action.generated.NewFolderActionGenerated;

public class NewFolderAction extends NewFolderActionGenerated {

    /**
     * Carries a new folder.
     */
    public NewFolderAction(FolderModel newFolder) {
        super(newFolder);
    }
}
