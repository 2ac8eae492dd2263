/*
 * Carries the alert list cards with the action that asked for them; in ListsManager, the list sent
 * for an alert request is the one whose size was just saved as used alert slots.
 */
package com.cytevo.manager.business.event;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AlertCardLayoutModel;

import java.util.List;

/**
 * The cards in the alert list. It keeps the action it answers.
 */
public class OnCardsInAlertListEvent {

    private ActionBase action;
    private List<AlertCardLayoutModel> cardsInAlertList;

    public OnCardsInAlertListEvent(ActionBase action, List<AlertCardLayoutModel> cardsInAlertList) {
        this.action = action;
        this.cardsInAlertList = cardsInAlertList;
    }

    public ActionBase getAction() {
        return action;
    }

    /**
     * Returns the list uncopied.
     */
    public List<AlertCardLayoutModel> getCardsInAlertList() {
        return cardsInAlertList;
    }
}
