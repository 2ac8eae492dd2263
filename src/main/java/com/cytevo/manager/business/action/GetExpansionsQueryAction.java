/*
 * Request action taking no constructor arguments and adding nothing to the generated superclass it
 * extends.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetExpansionsQueryActionGenerated;

public class GetExpansionsQueryAction extends GetExpansionsQueryActionGenerated {

    /**
     * Asks for expansions matching a query.
     */
    public GetExpansionsQueryAction() {
        super();
    }
}
