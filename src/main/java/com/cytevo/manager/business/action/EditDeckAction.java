package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.EditDeckActionGenerated;
import com.cytevo.manager.business.model.DeckLayoutModel;

public class EditDeckAction extends EditDeckActionGenerated {

    /**
     * Carries the edited deck (name and cover card).
     */
    public EditDeckAction(DeckLayoutModel editDeck) {
        super(editDeck);
    }
}
