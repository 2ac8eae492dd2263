package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardsInTradeListActionGenerated extends ActionBase {

    private String query;

    public GetCardsInTradeListActionGenerated(String query) {
        setQuery(query);
    }

    public String getQuery() {
        return query;
    }
    public void setQuery(String query) {
        this.query = query;
    }
}
