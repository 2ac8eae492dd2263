/*
 * Request action with an empty constructor, relying wholly on its generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetDecksActionGenerated;

public class GetDecksAction extends GetDecksActionGenerated {

    /**
     * Asks for the user's decks.
     */
    public GetDecksAction() {
        super();
    }
}
