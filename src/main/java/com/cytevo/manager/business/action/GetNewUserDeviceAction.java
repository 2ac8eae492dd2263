package com.cytevo.manager.business.action;

import com.cytevo.manager.api.model.UserDeviceModel;
import com.cytevo.manager.business.action.generated.GetNewUserDeviceActionGenerated;

public class GetNewUserDeviceAction extends GetNewUserDeviceActionGenerated {

    /**
     * Asks to register this device for the signed-in user.
     */
    public GetNewUserDeviceAction(UserDeviceModel userDevice) {
        super(userDevice);
    }
}
