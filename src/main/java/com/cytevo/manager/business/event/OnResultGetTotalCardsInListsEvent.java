package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The total number of cards in the lists. It keeps the action it answers.
 */
public class OnResultGetTotalCardsInListsEvent {

    private ActionBase action;
    private int totalCardsInLists;

    public OnResultGetTotalCardsInListsEvent(ActionBase action, int totalCardsInLists) {
        this.action = action;
        this.totalCardsInLists = totalCardsInLists;
    }

    public ActionBase getAction() {
        return action;
    }

    public int getTotalCardsInLists() {
        return totalCardsInLists;
    }
}
