package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateDeckCoverCardActionGenerated extends ActionBase {

    private long layoutId;
    private String deckFriendlyId;

    public UpdateDeckCoverCardActionGenerated(long layoutId, String deckFriendlyId) {
        setLayoutId(layoutId);
        setDeckFriendlyId(deckFriendlyId);
    }

    public long getLayoutId() {
        return layoutId;
    }
    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getDeckFriendlyId() {
        return deckFriendlyId;
    }
    public void setDeckFriendlyId(String deckFriendlyId) {
        this.deckFriendlyId = deckFriendlyId;
    }
}
