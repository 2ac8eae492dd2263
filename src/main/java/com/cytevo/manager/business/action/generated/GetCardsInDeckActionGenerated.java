package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardsInDeckActionGenerated extends ActionBase {

    private String deckFriendlyId;
    private String query;

    public GetCardsInDeckActionGenerated(String deckFriendlyId, String query) {
        setDeckFriendlyId(deckFriendlyId);
        setQuery(query);
    }

    public String getDeckFriendlyId() {
        return deckFriendlyId;
    }
    public void setDeckFriendlyId(String deckFriendlyId) {
        this.deckFriendlyId = deckFriendlyId;
    }

    public String getQuery() {
        return query;
    }
    public void setQuery(String query) {
        this.query = query;
    }
}
