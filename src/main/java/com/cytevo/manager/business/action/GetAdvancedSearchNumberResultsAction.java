package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetAdvancedSearchNumberResultsActionGenerated;
import com.cytevo.manager.business.model.AdvSearchObject;

public class GetAdvancedSearchNumberResultsAction extends GetAdvancedSearchNumberResultsActionGenerated {

    /**
     * Carries the advanced search filters whose result count is wanted.
     */
    public GetAdvancedSearchNumberResultsAction(AdvSearchObject advancedSearchNumberResults) {
        super(advancedSearchNumberResults);
    }
}
