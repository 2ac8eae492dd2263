package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The game card id of one card layout. It keeps the action it answers.
 */
public class OnGameCardIdFromLayoutIdEvent {

    private ActionBase action;
    private long gameCardId;

    public OnGameCardIdFromLayoutIdEvent(ActionBase action, long gameCardId) {
        this.action = action;
        this.gameCardId = gameCardId;
    }

    public ActionBase getAction() {
        return action;
    }

    public long getGameCardId() {
        return gameCardId;
    }
}
