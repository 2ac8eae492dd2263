/*
 * Carries a deck's sideboard cards with the requesting action; ListsManager fills it from
 * getCardsInDeck with the Sideboard card type and the action's query.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckCardLayoutModel;

import java.util.List;

/**
 * The sideboard cards of a deck. It keeps the action it answers.
 */
public class OnCardsInSideboardEvent {

    private ActionBase action;
    private List<DeckCardLayoutModel> cardsInSideboard;

    public OnCardsInSideboardEvent(ActionBase action, List<DeckCardLayoutModel> cardsInSideboard) {
        this.action = action;
        this.cardsInSideboard = cardsInSideboard;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the stored list without copying it.
     */
    public List<DeckCardLayoutModel> getCardsInSideboard() {
        return cardsInSideboard;
    }
}
