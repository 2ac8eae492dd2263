/*
 * Action that passes one expansion id, a long, unchanged to the generated superclass constructor.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetExpansionActionGenerated;

public class GetExpansionAction extends GetExpansionActionGenerated {

    /**
     * Asks for one expansion.
     */
    public GetExpansionAction(long expansionId) {
        super(expansionId);
    }
}
