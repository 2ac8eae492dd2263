package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.UpdateDeckCoverCardActionGenerated;

public class UpdateDeckCoverCardAction extends UpdateDeckCoverCardActionGenerated {

    /**
     * Carries the new cover card layout of a deck.
     */
    public UpdateDeckCoverCardAction(long layoutId, String deckFriendlyId) {
        super(layoutId, deckFriendlyId);
    }
}
