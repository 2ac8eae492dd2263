package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetFolderExportActionGenerated;

public class GetFolderExportAction extends GetFolderExportActionGenerated {

    /**
     * Asks for the export text of a folder.
     */
    public GetFolderExportAction(String folderId) {
        super(folderId);
    }
}
