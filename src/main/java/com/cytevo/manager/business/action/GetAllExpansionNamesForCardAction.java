package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAllExpansionNamesForCardActionGenerated;

public class GetAllExpansionNamesForCardAction extends GetAllExpansionNamesForCardActionGenerated {

    /**
     * Asks for every expansion a card was printed in.
     */
    public GetAllExpansionNamesForCardAction(long layoutInfoId) {
        super(layoutInfoId);
    }
}
