package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.PriceModel;

import java.util.List;

/**
 * The prices of a card in each of its expansions. It keeps the action it answers.
 */
public class OnExpansionsPricesEvent {

    private ActionBase action;
    private List<PriceModel> expansionsPrices;

    public OnExpansionsPricesEvent(ActionBase action, List<PriceModel> expansionsPrices) {
        this.action = action;
        this.expansionsPrices = expansionsPrices;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<PriceModel> getExpansionsPrices() {
        return expansionsPrices;
    }
}
