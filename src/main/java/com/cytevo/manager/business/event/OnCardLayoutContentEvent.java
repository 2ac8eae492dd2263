/*
 * Delivers the content rows of a single card layout, paired with the requesting action; the fields
 * are set only by the constructor.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.LayoutContentModel;

import java.util.List;

/**
 * The content rows of one card layout. It keeps the action it answers.
 */
public class OnCardLayoutContentEvent {

    private ActionBase action;
    private List<LayoutContentModel> cardLayoutContent;

    public OnCardLayoutContentEvent(ActionBase action, List<LayoutContentModel> cardLayoutContent) {
        this.action = action;
        this.cardLayoutContent = cardLayoutContent;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the list reference the constructor got, uncopied.
     */
    public List<LayoutContentModel> getCardLayoutContent() {
        return cardLayoutContent;
    }
}
