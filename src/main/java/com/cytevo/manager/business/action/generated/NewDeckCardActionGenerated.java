package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.DeckCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class NewDeckCardActionGenerated extends ActionBase {

    private DeckCardModel newDeckCard;

    public NewDeckCardActionGenerated(DeckCardModel newDeckCard) {
        setNewDeckCard(newDeckCard);
    }

    public DeckCardModel getNewDeckCard() {
        return newDeckCard;
    }
    public void setNewDeckCard(DeckCardModel newDeckCard) {
        this.newDeckCard = newDeckCard;
    }
}
