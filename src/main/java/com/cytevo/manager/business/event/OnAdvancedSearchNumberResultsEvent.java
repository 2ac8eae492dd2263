package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * How many cards an advanced search finds. It keeps the action it answers.
 */
public class OnAdvancedSearchNumberResultsEvent {

    private ActionBase action;
    private int advancedSearchNumberResults;

    public OnAdvancedSearchNumberResultsEvent(ActionBase action, int advancedSearchNumberResults) {
        this.action = action;
        this.advancedSearchNumberResults = advancedSearchNumberResults;
    }

    public ActionBase getAction() {
        return action;
    }

    public int getAdvancedSearchNumberResults() {
        return advancedSearchNumberResults;
    }
}
