package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.DetailListCardLayoutModel;

import java.util.List;

/**
 * Where a card is held, one row per folder or wish list card. It keeps the action it answers.
 */
public class OnCardsInDetailListsEvent {

    private ActionBase action;
    private List<DetailListCardLayoutModel> cardsInLists;

    public OnCardsInDetailListsEvent(ActionBase action, List<DetailListCardLayoutModel> cardsInLists) {
        this.action = action;
        this.cardsInLists = cardsInLists;
    }

    public ActionBase getAction() {
        return action;
    }

    public List<DetailListCardLayoutModel> getCardsInLists() {
        return cardsInLists;
    }
}
