/*
 * Request action with no inputs, whose constructor does nothing beyond calling the generated
 * superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetMtgFilterSuperTypeActionGenerated;

public class GetMtgFilterSuperTypeAction extends GetMtgFilterSuperTypeActionGenerated {

    /**
     * Asks for the card super types.
     */
    public GetMtgFilterSuperTypeAction() {
        super();
    }
}
