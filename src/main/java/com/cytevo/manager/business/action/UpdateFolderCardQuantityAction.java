package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateFolderCardQuantityActionGenerated;

public class UpdateFolderCardQuantityAction extends UpdateFolderCardQuantityActionGenerated {

    /**
     * Carries the new quantity and trade quantity of a folder card.
     */
    public UpdateFolderCardQuantityAction(int quantity, int tradeQuantity, String folderCardFriendlyId) {
        super(quantity, tradeQuantity, folderCardFriendlyId);
    }
}
