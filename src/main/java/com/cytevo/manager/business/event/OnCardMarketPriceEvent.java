package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;

/**
 * The market prices of one physical card. It keeps the action it answers.
 */
public class OnCardMarketPriceEvent {

    private ActionBase action;
    private float[] cardMarketPrice;

    public OnCardMarketPriceEvent(ActionBase action, float[] cardMarketPrice) {
        this.action = action;
        this.cardMarketPrice = cardMarketPrice;
    }

    public ActionBase getAction() {
        return action;
    }

    public float[] getCardMarketPrice() {
        return cardMarketPrice;
    }
}
