package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.WishListCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class NewWishListCardActionGenerated extends ActionBase {

    private WishListCardModel newWishListCard;

    public NewWishListCardActionGenerated(WishListCardModel newWishListCard) {
        setNewWishListCard(newWishListCard);
    }

    public WishListCardModel getNewWishListCard() {
        return newWishListCard;
    }
    public void setNewWishListCard(WishListCardModel newWishListCard) {
        this.newWishListCard = newWishListCard;
    }
}
