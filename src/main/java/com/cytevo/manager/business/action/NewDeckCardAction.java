/*
 * Hands the DeckCardModel straight to the generated parent's constructor; this subclass adds no
 * validation, fields or behaviour of its own.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.business.action.generated.NewDeckCardActionGenerated;

public class NewDeckCardAction extends NewDeckCardActionGenerated {

    /**
     * Carries a new deck card.
     */
    public NewDeckCardAction(DeckCardModel newDeckCard) {
        super(newDeckCard);
    }
}
