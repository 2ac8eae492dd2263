/*
 * Pairs two values handed to the constructor and exposes them only through getters. Nothing is
 * computed.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.MtgFilterCardModel;

import java.util.List;

/**
 * The cards an advanced search found. It keeps the action it answers.
 */
public class OnAdvancedSearchCardsEvent {

    private ActionBase action;
    private List<MtgFilterCardModel> advancedSearchCards;

    /**
     * Keeps the given list itself, not a copy, so edits the caller makes afterwards show through
     * getAdvancedSearchCards. A null list is stored as given.
     */
    public OnAdvancedSearchCardsEvent(ActionBase action, List<MtgFilterCardModel> advancedSearchCards) {
        this.action = action;
        this.advancedSearchCards = advancedSearchCards;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<MtgFilterCardModel> getAdvancedSearchCards() {
        return advancedSearchCards;
    }
}
