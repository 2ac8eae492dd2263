/*
 * An action type that adds no state; its constructor only calls the generated parent's
 * constructor.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetRaritiesActionGenerated;

public class GetRaritiesAction extends GetRaritiesActionGenerated {

    /**
     * Asks for the card rarities.
     */
    public GetRaritiesAction() {
        super();
    }
}
