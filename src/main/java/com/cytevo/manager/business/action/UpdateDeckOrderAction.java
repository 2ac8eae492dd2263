package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateDeckOrderActionGenerated;
import com.cytevo.manager.business.model.DeckLayoutModel;

import java.util.List;

public class UpdateDeckOrderAction extends UpdateDeckOrderActionGenerated {

    /**
     * Carries the deck list after a drag, the moved deck and its new index.
     */
    public UpdateDeckOrderAction(List<DeckLayoutModel> decks, DeckLayoutModel deck, int newPosition) {
        super(decks, deck, newPosition);
    }
}
