package com.cytevo.manager.business.model;

/**
 * The layout id and the game card id that a deck card needs, looked up together.
 */
public class DeckCardPairIdModel {
    private long layoutId;
    private long gameCardId;

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public long getGameCardId() {
        return gameCardId;
    }

    public void setGameCardId(long gameCardId) {
        this.gameCardId = gameCardId;
    }
}
