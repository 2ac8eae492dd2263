package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateFolderCardTradeQuantityActionGenerated;

public class UpdateFolderCardTradeQuantityAction extends UpdateFolderCardTradeQuantityActionGenerated {

    /**
     * Carries the new trade quantity of a folder card.
     */
    public UpdateFolderCardTradeQuantityAction(String folderCardIds, int quantity) {
        super(folderCardIds, quantity);
    }
}
