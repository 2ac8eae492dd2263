package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAllCardsActionGenerated;

public class GetAllCardsAction extends GetAllCardsActionGenerated {

    /**
     * Asks for one page of all cards, names in the given language.
     */
    public GetAllCardsAction(int page, String language) {
        super(page, language);
    }
}
