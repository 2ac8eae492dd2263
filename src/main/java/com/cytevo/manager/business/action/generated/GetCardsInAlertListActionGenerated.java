package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetCardsInAlertListActionGenerated extends ActionBase {

    private String orderBy;

    public GetCardsInAlertListActionGenerated(String orderBy) {
        setOrderBy(orderBy);
    }

    public String getOrderBy() {
        return orderBy;
    }
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
