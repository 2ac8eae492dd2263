/*
 * Action base that holds the alert card model to create; the constructor stores it through
 * setNewAlertCard, and the public setter lets the model be replaced before a handler reads it.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AppAlertCardModel;

public abstract class NewAlertCardActionGenerated extends ActionBase {

    private AppAlertCardModel newAlertCard;

    public NewAlertCardActionGenerated(AppAlertCardModel newAlertCard) {
        setNewAlertCard(newAlertCard);
    }

    public AppAlertCardModel getNewAlertCard() {
        return newAlertCard;
    }
    public void setNewAlertCard(AppAlertCardModel newAlertCard) {
        this.newAlertCard = newAlertCard;
    }
}
