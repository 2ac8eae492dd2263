package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetDeckExportActionGenerated;

public class GetDeckExportAction extends GetDeckExportActionGenerated {

    /**
     * Asks for the export text of a deck.
     */
    public GetDeckExportAction(String deckFriendlyId) {
        super(deckFriendlyId);
    }
}
