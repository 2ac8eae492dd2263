package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetExpansionActionGenerated extends ActionBase {

    private long expansionId;

    public GetExpansionActionGenerated(long expansionId) {
        setExpansionId(expansionId);
    }

    public long getExpansionId() {
        return expansionId;
    }
    public void setExpansionId(long expansionId) {
        this.expansionId = expansionId;
    }
}
