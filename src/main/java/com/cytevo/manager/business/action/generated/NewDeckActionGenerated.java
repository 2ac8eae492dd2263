package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.DeckModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class NewDeckActionGenerated extends ActionBase {

    private DeckModel newDeck;

    public NewDeckActionGenerated(DeckModel newDeck) {
        setNewDeck(newDeck);
    }

    public DeckModel getNewDeck() {
        return newDeck;
    }
    public void setNewDeck(DeckModel newDeck) {
        this.newDeck = newDeck;
    }
}
