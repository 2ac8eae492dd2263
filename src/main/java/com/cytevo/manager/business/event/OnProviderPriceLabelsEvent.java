/*
 * Carries the price field entries for each price provider with the action that requested them; the
 * constructor stores the list reference as given.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.PriceFieldModel;

import java.util.List;

/**
 * The price fields of each price provider. It keeps the action it answers.
 */
public class OnProviderPriceLabelsEvent {

    private ActionBase action;
    private List<PriceFieldModel> providerPriceLabels;

    public OnProviderPriceLabelsEvent(ActionBase action, List<PriceFieldModel> providerPriceLabels) {
        this.action = action;
        this.providerPriceLabels = providerPriceLabels;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Callers get the same list instance, so a change made through it reaches every holder.
     */
    public List<PriceFieldModel> getProviderPriceLabels() {
        return providerPriceLabels;
    }
}
