package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAdvancedSearchCardsActionGenerated;
import com.cytevo.manager.business.model.AdvSearchObject;

public class GetAdvancedSearchCardsAction extends GetAdvancedSearchCardsActionGenerated {

    /**
     * Carries the advanced search filters whose cards are wanted.
     */
    public GetAdvancedSearchCardsAction(AdvSearchObject advancedSearchCards) {
        super(advancedSearchCards);
    }
}
