/*
 * Parameterless request action; its constructor only calls the generated superclass and adds no
 * fields.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetMtgFilterSubTypeActionGenerated;

public class GetMtgFilterSubTypeAction extends GetMtgFilterSubTypeActionGenerated {

    /**
     * Asks for the card sub types.
     */
    public GetMtgFilterSubTypeAction() {
        super();
    }
}
