package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetGameCardIdFromLayoutIdActionGenerated;

public class GetGameCardIdFromLayoutIdAction extends GetGameCardIdFromLayoutIdActionGenerated {

    /**
     * Asks for the game card id of one card layout.
     */
    public GetGameCardIdFromLayoutIdAction(long layoutId) {
        super(layoutId);
    }
}
