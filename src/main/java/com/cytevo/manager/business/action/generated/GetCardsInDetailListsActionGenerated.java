package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardsInDetailListsActionGenerated extends ActionBase {

    private long layoutId;
    private String listType;

    public GetCardsInDetailListsActionGenerated(long layoutId, String listType) {
        setLayoutId(layoutId);
        setListType(listType);
    }

    public long getLayoutId() {
        return layoutId;
    }
    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getListType() {
        return listType;
    }
    public void setListType(String listType) {
        this.listType = listType;
    }
}
