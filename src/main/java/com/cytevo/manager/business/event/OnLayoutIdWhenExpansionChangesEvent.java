package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The layout of a card in the expansion chosen. It keeps the action it answers.
 */
public class OnLayoutIdWhenExpansionChangesEvent {

    private ActionBase action;
    private long layoutIdFromChangeExpansion;

    public OnLayoutIdWhenExpansionChangesEvent(ActionBase action, long layoutIdFromChangeExpansion) {
        this.action = action;
        this.layoutIdFromChangeExpansion = layoutIdFromChangeExpansion;
    }

    public ActionBase getAction() {
        return action;
    }

    public long getLayoutIdFromChangeExpansion() {
        return layoutIdFromChangeExpansion;
    }
}
