package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateDeckCardQuantityActionGenerated extends ActionBase {

    private int quantity;
    private String deckCardFriendlyId;

    public UpdateDeckCardQuantityActionGenerated(int quantity, String deckCardFriendlyId) {
        setQuantity(quantity);
        setDeckCardFriendlyId(deckCardFriendlyId);
    }

    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDeckCardFriendlyId() {
        return deckCardFriendlyId;
    }
    public void setDeckCardFriendlyId(String deckCardFriendlyId) {
        this.deckCardFriendlyId = deckCardFriendlyId;
    }
}
