/*
 * Forwards the edited DeckCardModel untouched to the generated parent's constructor; this class
 * holds no further fields and runs no checks.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.business.action.generated.UpdateDeckCardActionGenerated;

public class UpdateDeckCardAction extends UpdateDeckCardActionGenerated {

    /**
     * Carries an edited deck card.
     */
    public UpdateDeckCardAction(DeckCardModel updateDeckCard) {
        super(updateDeckCard);
    }
}
