/*
 * Gives the WishListCardModel to the generated parent's constructor without change, so this
 * concrete action adds nothing beyond its type.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.WishListCardModel;
import com.cytevo.manager.business.action.generated.NewWishListCardActionGenerated;

public class NewWishListCardAction extends NewWishListCardActionGenerated {

    /**
     * Carries a new wish list card.
     */
    public NewWishListCardAction(WishListCardModel newWishListCard) {
        super(newWishListCard);
    }
}
