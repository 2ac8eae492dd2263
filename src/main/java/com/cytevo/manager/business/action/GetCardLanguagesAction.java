/*
 * Parameterless request action that adds no fields or logic to the generated superclass it
 * extends.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetCardLanguagesActionGenerated;

public class GetCardLanguagesAction extends GetCardLanguagesActionGenerated {

    /**
     * Asks for the card languages.
     */
    public GetCardLanguagesAction() {
        super();
    }
}
