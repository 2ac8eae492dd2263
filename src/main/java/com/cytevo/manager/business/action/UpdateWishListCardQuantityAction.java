package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateWishListCardQuantityActionGenerated;

public class UpdateWishListCardQuantityAction extends UpdateWishListCardQuantityActionGenerated {

    /**
     * Carries the new quantity of a wish list card.
     */
    public UpdateWishListCardQuantityAction(String wishListCardFriendlyId, int quantity) {
        super(wishListCardFriendlyId, quantity);
    }
}
