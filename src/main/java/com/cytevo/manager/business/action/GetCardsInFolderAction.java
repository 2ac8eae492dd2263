package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInFolderActionGenerated;

public class GetCardsInFolderAction extends GetCardsInFolderActionGenerated {

    /**
     * Asks for the cards of a folder matching filterText; sellFolder asks for grouped rows and
     * filterType is the order field and direction.
     */
    public GetCardsInFolderAction(String folderIds, String filterText, boolean sellFolder, String filterType) {
        super(folderIds, filterText, sellFolder, filterType);
    }
}
