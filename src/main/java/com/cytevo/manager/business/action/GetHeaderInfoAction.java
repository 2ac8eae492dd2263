package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetHeaderInfoActionGenerated;

public class GetHeaderInfoAction extends GetHeaderInfoActionGenerated {

    /**
     * Asks for the header texts of one card layout.
     */
    public GetHeaderInfoAction(long layoutId) {
        super(layoutId);
    }
}
