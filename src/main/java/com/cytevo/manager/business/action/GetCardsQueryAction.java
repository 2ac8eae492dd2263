package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardsQueryActionGenerated;

public class GetCardsQueryAction extends GetCardsQueryActionGenerated {

    /**
     * Asks for one page of cards whose names match query.
     */
    public GetCardsQueryAction(String query, int page, String language) {
        super(query, page, language);
    }
}
