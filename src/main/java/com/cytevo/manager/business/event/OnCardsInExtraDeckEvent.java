/*
 * Carries a deck's extra deck cards with the requesting action; ListsManager fills it from
 * getCardsInDeck with the Extra card type, the same query used for the main deck and the
 * sideboard.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckCardLayoutModel;

import java.util.List;

/**
 * The extra deck cards of a deck. It keeps the action it answers.
 */
public class OnCardsInExtraDeckEvent {

    private ActionBase action;
    private List<DeckCardLayoutModel> cardsinExtraDeck;

    public OnCardsInExtraDeckEvent(ActionBase action, List<DeckCardLayoutModel> cardsinExtraDeck) {
        this.action = action;
        this.cardsinExtraDeck = cardsinExtraDeck;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the stored list without copying it.
     */
    public List<DeckCardLayoutModel> getCardsinExtraDeck() {
        return cardsinExtraDeck;
    }
}
