/*
 * Carries the wish list cards with the requesting action; in ListsManager the list is the
 * repository result for the action's filters, unchanged.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.WishListCardLayoutModel;

import java.util.List;

/**
 * The cards in the wish list. It keeps the action it answers.
 */
public class OnCardsInWishListEvent {

    private ActionBase action;
    private List<WishListCardLayoutModel> cardsInWishList;

    public OnCardsInWishListEvent(ActionBase action, List<WishListCardLayoutModel> cardsInWishList) {
        this.action = action;
        this.cardsInWishList = cardsInWishList;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * The list is returned as stored, with no copy.
     */
    public List<WishListCardLayoutModel> getCardsInWishList() {
        return cardsInWishList;
    }
}
