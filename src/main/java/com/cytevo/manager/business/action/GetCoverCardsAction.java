package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCoverCardsActionGenerated;

public class GetCoverCardsAction extends GetCoverCardsActionGenerated {

    /**
     * Asks for the layout ids a card can show as a cover.
     */
    public GetCoverCardsAction(long layoutInfoId) {
        super(layoutInfoId);
    }
}
