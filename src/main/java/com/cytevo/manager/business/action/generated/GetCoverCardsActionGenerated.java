package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCoverCardsActionGenerated extends ActionBase {

    private long layoutInfoId;

    public GetCoverCardsActionGenerated(long layoutInfoId) {
        setLayoutInfoId(layoutInfoId);
    }

    public long getLayoutInfoId() {
        return layoutInfoId;
    }
    public void setLayoutInfoId(long layoutInfoId) {
        this.layoutInfoId = layoutInfoId;
    }
}
