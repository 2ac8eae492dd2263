package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetAllExpansionsActionGenerated extends ActionBase {

    private int gameId;

    public GetAllExpansionsActionGenerated(int gameId) {
        setGameId(gameId);
    }

    public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
