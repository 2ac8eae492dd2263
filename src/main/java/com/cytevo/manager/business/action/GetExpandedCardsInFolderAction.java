package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetExpandedCardsInFolderActionGenerated;

public class GetExpandedCardsInFolderAction extends GetExpandedCardsInFolderActionGenerated {

    /**
     * Asks for the single rows of one grouped card of a folder.
     */
    public GetExpandedCardsInFolderAction(String folderIds, long folderCardIdToExpand) {
        super(folderIds, folderCardIdToExpand);
    }
}
