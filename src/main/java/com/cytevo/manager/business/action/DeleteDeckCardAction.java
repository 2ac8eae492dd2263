/*
 * Action that wraps one deck card's friendly id and forwards it unchanged to the generated
 * superclass constructor.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteDeckCardActionGenerated;

public class DeleteDeckCardAction extends DeleteDeckCardActionGenerated {

    /**
     * Names the deck card to delete.
     */
    public DeleteDeckCardAction(String deckCardFriendlyId) {
        super(deckCardFriendlyId);
    }
}
