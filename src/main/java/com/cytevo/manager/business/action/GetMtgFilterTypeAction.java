/*
 * Parameterless action adding no state or logic to its generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetMtgFilterTypeActionGenerated;

public class GetMtgFilterTypeAction extends GetMtgFilterTypeActionGenerated {

    /**
     * Asks for the card types.
     */
    public GetMtgFilterTypeAction() {
        super();
    }
}
