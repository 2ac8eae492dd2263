/*
 * Parameterless action; everything beyond its type comes from the generated superclass.
 */
package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetFoldersActionGenerated;

public class GetFoldersAction extends GetFoldersActionGenerated {

    /**
     * Asks for the user's folders.
     */
    public GetFoldersAction() {
        super();
    }
}
