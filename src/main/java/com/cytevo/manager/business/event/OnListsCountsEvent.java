package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.ListsCountsModel;

/**
 * The card counts of each list. It keeps the action it answers.
 */
public class OnListsCountsEvent {

    private ActionBase action;
    private ListsCountsModel counts;

    public OnListsCountsEvent(ActionBase action, ListsCountsModel counts) {
        this.action = action;
        this.counts = counts;
    }

    public ActionBase getAction() {
        return action;
    }

    public ListsCountsModel getCounts() {
        return counts;
    }
}
