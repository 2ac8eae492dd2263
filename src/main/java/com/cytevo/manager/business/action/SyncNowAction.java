package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.SyncNowActionGenerated;

public class SyncNowAction extends SyncNowActionGenerated {

    /**
     * Asks for a two-way sync now.
     */
    public SyncNowAction() {
        super();
    }
}
