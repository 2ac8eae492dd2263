/*
 * Action holding no logic of its own: its constructor forwards the wish list card's friendly id to
 * the generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteWishListCardActionGenerated;

public class DeleteWishListCardAction extends DeleteWishListCardActionGenerated {

    /**
     * Names the wish list card to delete.
     */
    public DeleteWishListCardAction(String wishListCardFriendlyId) {
        super(wishListCardFriendlyId);
    }
}
