/*
 * Action that forwards one layout id, a long, unchanged to its generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetLayoutActionGenerated;

public class GetLayoutAction extends GetLayoutActionGenerated {

    /**
     * Asks for one card layout.
     */
    public GetLayoutAction(long layoutId) {
        super(layoutId);
    }
}
