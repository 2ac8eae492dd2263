package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInWishListActionGenerated;

public class GetCardsInWishListAction extends GetCardsInWishListActionGenerated {

    /**
     * Asks for the cards in the wish list whose names match filters.
     */
    public GetCardsInWishListAction(String filters) {
        super(filters);
    }
}
