/*
 * Pairs one card layout with the action that asked for it; the constructor stores both and no
 * method changes them.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.LayoutModel;

/**
 * One card layout. It keeps the action it answers.
 */
public class OnLayoutEvent {

    private ActionBase action;
    private LayoutModel cardLayout;

    public OnLayoutEvent(ActionBase action, LayoutModel cardLayout) {
        this.action = action;
        this.cardLayout = cardLayout;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * No copy and no null check.
     */
    public LayoutModel getCardLayout() {
        return cardLayout;
    }
}
