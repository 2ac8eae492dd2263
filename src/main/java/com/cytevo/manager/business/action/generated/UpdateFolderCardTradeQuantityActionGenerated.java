package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateFolderCardTradeQuantityActionGenerated extends ActionBase {

    private String folderCardIds;
    private int quantity;

    public UpdateFolderCardTradeQuantityActionGenerated(String folderCardIds, int quantity) {
        setFolderCardIds(folderCardIds);
        setQuantity(quantity);
    }

    public String getFolderCardIds() {
        return folderCardIds;
    }
    public void setFolderCardIds(String folderCardIds) {
        this.folderCardIds = folderCardIds;
    }

    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
