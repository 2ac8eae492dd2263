package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class DeleteDeckCardActionGenerated extends ActionBase {

    private String deckCardFriendlyId;

    public DeleteDeckCardActionGenerated(String deckCardFriendlyId) {
        setDeckCardFriendlyId(deckCardFriendlyId);
    }

    public String getDeckCardFriendlyId() {
        return deckCardFriendlyId;
    }
    public void setDeckCardFriendlyId(String deckCardFriendlyId) {
        this.deckCardFriendlyId = deckCardFriendlyId;
    }
}
