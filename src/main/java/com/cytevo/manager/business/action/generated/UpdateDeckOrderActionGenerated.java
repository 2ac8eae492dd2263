/*
 * A request payload to move one deck within an ordered list of decks. It carries the whole list,
 * the deck being moved and a target position.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckLayoutModel;

import java.util.List;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateDeckOrderActionGenerated extends ActionBase {

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getDecks.
     */
    private List<DeckLayoutModel> decks;
    private DeckLayoutModel deck;
    private int newPosition;

    /**
     * Nothing here checks that deck is an element of decks, or that newPosition lies within the
     * list's bounds.
     */
    public UpdateDeckOrderActionGenerated(List<DeckLayoutModel> decks, DeckLayoutModel deck, int newPosition) {
        setDecks(decks);
        setDeck(deck);
        setNewPosition(newPosition);
    }

    public List<DeckLayoutModel> getDecks() {
        return decks;
    }
    public void setDecks(List<DeckLayoutModel> decks) {
        this.decks = decks;
    }

    public DeckLayoutModel getDeck() {
        return deck;
    }
    public void setDeck(DeckLayoutModel deck) {
        this.deck = deck;
    }

    public int getNewPosition() {
        return newPosition;
    }
    public void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }
}
