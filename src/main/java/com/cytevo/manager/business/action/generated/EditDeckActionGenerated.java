package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DeckLayoutModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class EditDeckActionGenerated extends ActionBase {

    private DeckLayoutModel editDeck;

    public EditDeckActionGenerated(DeckLayoutModel editDeck) {
        setEditDeck(editDeck);
    }

    public DeckLayoutModel getEditDeck() {
        return editDeck;
    }
    public void setEditDeck(DeckLayoutModel editDeck) {
        this.editDeck = editDeck;
    }
}
