package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.DeleteAlertCardActionGenerated;

public class DeleteAlertCardAction extends DeleteAlertCardActionGenerated {

    /**
     * Names the alert card to delete for CardsManager.HandleDeleteAlertCardAction.
     */
    public DeleteAlertCardAction(String alertCardFriendlyId) {
        super(alertCardFriendlyId);
    }
}
