package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.LayoutInfoModel;

import java.util.List;

/**
 * One page of cards whose names match a query. It keeps the action it answers.
 */
public class OnCardsQueryEvent {

    private ActionBase action;
    private List<LayoutInfoModel> cardsQuery;

    public OnCardsQueryEvent(ActionBase action, List<LayoutInfoModel> cardsQuery) {
        this.action = action;
        this.cardsQuery = cardsQuery;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<LayoutInfoModel> getCardsQuery() {
        return cardsQuery;
    }
}
