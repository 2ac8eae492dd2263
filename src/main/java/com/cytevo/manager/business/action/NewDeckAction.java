/*
 * Passes the given DeckModel unchanged to the generated parent's constructor, adding no checks,
 * fields or logic.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.business.action.generated.NewDeckActionGenerated;

public class NewDeckAction extends NewDeckActionGenerated {

    /**
     * Carries a new deck.
     */
    public NewDeckAction(DeckModel newDeck) {
        super(newDeck);
    }
}
