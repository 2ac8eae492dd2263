package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetExpansionsPricesActionGenerated extends ActionBase {

    private long layoutId;
    private int gameId;

    public GetExpansionsPricesActionGenerated(long layoutId, int gameId) {
        setLayoutId(layoutId);
        setGameId(gameId);
    }

    public long getLayoutId() {
        return layoutId;
    }
    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
