package com.cytevo.manager.business.action;

import com.cytevo.manager.business.action.generated.GetUserInfoActionGenerated;

public class GetUserInfoAction extends GetUserInfoActionGenerated {

    /**
     * Asks for the signed-in user's profile.
     */
    public GetUserInfoAction() {
        super();
    }
}
