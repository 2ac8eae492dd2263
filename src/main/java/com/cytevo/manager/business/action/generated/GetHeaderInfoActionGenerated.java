package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetHeaderInfoActionGenerated extends ActionBase {

    private long layoutId;

    public GetHeaderInfoActionGenerated(long layoutId) {
        setLayoutId(layoutId);
    }

    public long getLayoutId() {
        return layoutId;
    }
    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }
}
