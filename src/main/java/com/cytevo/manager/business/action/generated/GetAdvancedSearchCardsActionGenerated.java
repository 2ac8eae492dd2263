package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AdvSearchObject;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetAdvancedSearchCardsActionGenerated extends ActionBase {

    private AdvSearchObject advancedSearchCards;

    public GetAdvancedSearchCardsActionGenerated(AdvSearchObject advancedSearchCards) {
        setAdvancedSearchCards(advancedSearchCards);
    }

    public AdvSearchObject getAdvancedSearchCards() {
        return advancedSearchCards;
    }
    public void setAdvancedSearchCards(AdvSearchObject advancedSearchCards) {
        this.advancedSearchCards = advancedSearchCards;
    }
}
