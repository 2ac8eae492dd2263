/*
 * Carries the expansions found for a query, together with the requesting action, so the query can
 * be matched to its answer.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.ExpansionModel;

import java.util.List;

/**
 * The expansions matching a query. It keeps the action it answers.
 */
public class OnExpansionsQueryEvent {

    private ActionBase action;
    private List<ExpansionModel> expansionsQuery;

    public OnExpansionsQueryEvent(ActionBase action, List<ExpansionModel> expansionsQuery) {
        this.action = action;
        this.expansionsQuery = expansionsQuery;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the constructor's list without copying it.
     */
    public List<ExpansionModel> getExpansionsQuery() {
        return expansionsQuery;
    }
}
