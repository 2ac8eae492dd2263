/*
 * Action base that holds the alert card model being edited; the constructor stores it through
 * setEditAlertCard, and the public setter lets the model be replaced before a handler reads it.
 */
package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.business.model.AppAlertCardModel;

public abstract class EditAlertCardActionGenerated extends ActionBase {

    private AppAlertCardModel editAlertCard;

    public EditAlertCardActionGenerated(AppAlertCardModel editAlertCard) {
        setEditAlertCard(editAlertCard);
    }

    public AppAlertCardModel getEditAlertCard() {
        return editAlertCard;
    }
    public void setEditAlertCard(AppAlertCardModel editAlertCard) {
        this.editAlertCard = editAlertCard;
    }
}
