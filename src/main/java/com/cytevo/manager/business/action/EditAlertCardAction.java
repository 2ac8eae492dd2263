/*
 * Action carrying an edited alert card model, which CardsManager's HandleEditAlertCardAction
 * copies into a repository update.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.EditAlertCardActionGenerated;
import com.cytevo.manager.business.model.AppAlertCardModel;

public class EditAlertCardAction extends EditAlertCardActionGenerated {

    public EditAlertCardAction(AppAlertCardModel editAlertCard) {
        super(editAlertCard);
    }
}
