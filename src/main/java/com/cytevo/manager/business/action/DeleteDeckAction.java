/*
 * Request action carrying one deck's friendly id, which its constructor passes unchanged to the
 * generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteDeckActionGenerated;

public class DeleteDeckAction extends DeleteDeckActionGenerated {

    /**
     * Names the deck to delete.
     */
    public DeleteDeckAction(String deckFriendlyId) {
        super(deckFriendlyId);
    }
}
