package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteDeckActionGenerated extends ActionBase {

    private String deckFriendlyId;

    public DeleteDeckActionGenerated(String deckFriendlyId) {
        setDeckFriendlyId(deckFriendlyId);
    }

    public String getDeckFriendlyId() {
        return deckFriendlyId;
    }
    public void setDeckFriendlyId(String deckFriendlyId) {
        this.deckFriendlyId = deckFriendlyId;
    }
}
