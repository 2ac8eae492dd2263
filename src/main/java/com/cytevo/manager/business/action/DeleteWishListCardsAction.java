package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteWishListCardsActionGenerated;

import java.util.List;

public class DeleteWishListCardsAction extends DeleteWishListCardsActionGenerated {

    /**
     * Names the wish list cards, by friendly id, to delete together.
     */
    public DeleteWishListCardsAction(List<String> wishListCardFriendlyIds) {
        super(wishListCardFriendlyIds);
    }
}
