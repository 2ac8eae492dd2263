package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetListsCountsActionGenerated;

public class GetListsCountsAction extends GetListsCountsActionGenerated {

    /**
     * Asks for the card counts of each list.
     */
    public GetListsCountsAction() {
        super();
    }
}
