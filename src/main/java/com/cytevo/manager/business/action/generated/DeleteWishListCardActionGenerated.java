package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteWishListCardActionGenerated extends ActionBase {

    private String wishListCardFriendlyId;

    public DeleteWishListCardActionGenerated(String wishListCardFriendlyId) {
        setWishListCardFriendlyId(wishListCardFriendlyId);
    }

    public String getWishListCardFriendlyId() {
        return wishListCardFriendlyId;
    }
    public void setWishListCardFriendlyId(String wishListCardFriendlyId) {
        this.wishListCardFriendlyId = wishListCardFriendlyId;
    }
}
