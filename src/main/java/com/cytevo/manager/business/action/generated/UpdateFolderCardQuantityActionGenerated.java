/*
 * A request payload that names one folder card by its friendly id and carries two counts for it: a
 * quantity and a trade quantity.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateFolderCardQuantityActionGenerated extends ActionBase {

    private int quantity;
    private int tradeQuantity;
    private String folderCardFriendlyId;

    /**
     * quantity and tradeQuantity are both ints and come first, so passing them swapped still
     * compiles. Nothing here checks that either is non-negative or how the two compare.
     */
    public UpdateFolderCardQuantityActionGenerated(int quantity, int tradeQuantity, String folderCardFriendlyId) {
        setQuantity(quantity);
        setTradeQuantity(tradeQuantity);
        setFolderCardFriendlyId(folderCardFriendlyId);
    }

    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTradeQuantity() {
        return tradeQuantity;
    }
    public void setTradeQuantity(int tradeQuantity) {
        this.tradeQuantity = tradeQuantity;
    }

    public String getFolderCardFriendlyId() {
        return folderCardFriendlyId;
    }
    public void setFolderCardFriendlyId(String folderCardFriendlyId) {
        this.folderCardFriendlyId = folderCardFriendlyId;
    }
}
