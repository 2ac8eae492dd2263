package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateWishListCardQuantityActionGenerated extends ActionBase {

    private String wishListCardFriendlyId;
    private int quantity;

    public UpdateWishListCardQuantityActionGenerated(String wishListCardFriendlyId, int quantity) {
        setWishListCardFriendlyId(wishListCardFriendlyId);
        setQuantity(quantity);
    }

    public String getWishListCardFriendlyId() {
        return wishListCardFriendlyId;
    }
    public void setWishListCardFriendlyId(String wishListCardFriendlyId) {
        this.wishListCardFriendlyId = wishListCardFriendlyId;
    }

    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
