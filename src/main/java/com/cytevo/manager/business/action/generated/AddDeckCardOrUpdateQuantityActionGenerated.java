package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.DeckCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class AddDeckCardOrUpdateQuantityActionGenerated extends ActionBase {

    private DeckCardModel deckCard;

    public AddDeckCardOrUpdateQuantityActionGenerated(DeckCardModel deckCard) {
        setDeckCard(deckCard);
    }

    public DeckCardModel getDeckCard() {
        return deckCard;
    }
    public void setDeckCard(DeckCardModel deckCard) {
        this.deckCard = deckCard;
    }
}
