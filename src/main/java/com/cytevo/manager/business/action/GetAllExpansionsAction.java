package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAllExpansionsActionGenerated;

public class GetAllExpansionsAction extends GetAllExpansionsActionGenerated {

    /**
     * Asks for every expansion of a game.
     */
    public GetAllExpansionsAction(int gameId) {
        super(gameId);
    }
}
