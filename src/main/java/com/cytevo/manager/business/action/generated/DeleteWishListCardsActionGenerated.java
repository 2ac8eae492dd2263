package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

import java.util.List;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteWishListCardsActionGenerated extends ActionBase {

    private List<String> wishListCardFriendlyIds;

    public DeleteWishListCardsActionGenerated(List<String> wishListCardFriendlyIds) {
        setWishListCardFriendlyIds(wishListCardFriendlyIds);
    }

    public List<String> getWishListCardFriendlyIds() {
        return wishListCardFriendlyIds;
    }
    public void setWishListCardFriendlyIds(List<String> wishListCardFriendlyIds) {
        this.wishListCardFriendlyIds = wishListCardFriendlyIds;
    }
}
