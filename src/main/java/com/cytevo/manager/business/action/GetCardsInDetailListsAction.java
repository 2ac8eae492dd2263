package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsInDetailListsActionGenerated;

public class GetCardsInDetailListsAction extends GetCardsInDetailListsActionGenerated {

    /**
     * Asks where a card is held; listType is "Inventory" or "Wishlist".
     */
    public GetCardsInDetailListsAction(long layoutId, String listType) {
        super(layoutId, listType);
    }
}
