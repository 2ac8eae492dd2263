package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

import java.util.List;

/**
 * The layout ids a card can show as a cover. It keeps the action it answers.
 */
public class OnCoverCardsEvent {

    private ActionBase action;
    private List<Long> coverCards;

    public OnCoverCardsEvent(ActionBase action, List<Long> coverCards) {
        this.action = action;
        this.coverCards = coverCards;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<Long> getCoverCards() {
        return coverCards;
    }
}
