package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckCardLayoutModel;

import java.util.List;

/**
 * The main deck cards of a deck. It keeps the action it answers.
 */
public class OnCardsInDeckEvent {

    private ActionBase action;
    private List<DeckCardLayoutModel> cardsInDeck;

    public OnCardsInDeckEvent(ActionBase action, List<DeckCardLayoutModel> cardsInDeck) {
        this.action = action;
        this.cardsInDeck = cardsInDeck;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<DeckCardLayoutModel> getCardsInDeck() {
        return cardsInDeck;
    }
}
