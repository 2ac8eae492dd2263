package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AdvSearchObject;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetAdvancedSearchNumberResultsActionGenerated extends ActionBase {

    private AdvSearchObject advancedSearchNumberResults;

    public GetAdvancedSearchNumberResultsActionGenerated(AdvSearchObject advancedSearchNumberResults) {
        setAdvancedSearchNumberResults(advancedSearchNumberResults);
    }

    public AdvSearchObject getAdvancedSearchNumberResults() {
        return advancedSearchNumberResults;
    }
    public void setAdvancedSearchNumberResults(AdvSearchObject advancedSearchNumberResults) {
        this.advancedSearchNumberResults = advancedSearchNumberResults;
    }
}
