package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;
import com.cytevo.manager.api.model.UserDeviceModel;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetNewUserDeviceActionGenerated extends ActionBase {

    private UserDeviceModel userDevice;

    public GetNewUserDeviceActionGenerated(UserDeviceModel userDevice) {
        setUserDevice(userDevice);
    }

    public UserDeviceModel getUserDevice() {
        return userDevice;
    }
    public void setUserDevice(UserDeviceModel userDevice) {
        this.userDevice = userDevice;
    }
}
