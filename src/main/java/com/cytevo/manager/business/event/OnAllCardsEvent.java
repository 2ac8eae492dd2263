/*
 * Carries one page of cards together with the action that requested it, so a subscriber can match
 * a posted result to its request.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.LayoutInfoModel;

import java.util.List;

/**
 * One page of all cards. It keeps the action it answers.
 */
public class OnAllCardsEvent {

    private ActionBase action;
    private List<LayoutInfoModel> allCards;

    public OnAllCardsEvent(ActionBase action, List<LayoutInfoModel> allCards) {
        this.action = action;
        this.allCards = allCards;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<LayoutInfoModel> getAllCards() {
        return allCards;
    }
}
