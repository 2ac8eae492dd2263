package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.DeckCardModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class UpdateDeckCardActionGenerated extends ActionBase {

    private DeckCardModel updateDeckCard;

    public UpdateDeckCardActionGenerated(DeckCardModel updateDeckCard) {
        setUpdateDeckCard(updateDeckCard);
    }

    public DeckCardModel getUpdateDeckCard() {
        return updateDeckCard;
    }
    public void setUpdateDeckCard(DeckCardModel updateDeckCard) {
        this.updateDeckCard = updateDeckCard;
    }
}
