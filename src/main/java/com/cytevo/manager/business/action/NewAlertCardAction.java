/*
 * Action carrying a new alert card model, which CardsManager's HandleNewAlertCardAction passes to
 * the repository's newAlertCard.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.NewAlertCardActionGenerated;
import com.cytevo.manager.business.model.AppAlertCardModel;

public class NewAlertCardAction extends NewAlertCardActionGenerated {

    public NewAlertCardAction(AppAlertCardModel newAlertCard) {
        super(newAlertCard);
    }
}
