/*
 * Concrete user device model; construction from JSON or a Parcel is left to
 * UserDeviceModelGenerated, and CREATOR wires up unparceling.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.UserDeviceModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeviceModel extends UserDeviceModelGenerated {

    public UserDeviceModel() {
    }

    public UserDeviceModel(JSONObject json) throws JSONException {
        super(json);
    }

    public UserDeviceModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android calls createFromParcel, which goes through the Parcel constructor, to restore
     * instances; newArray returns an array of size null slots.
     */
    public static final Parcelable.Creator<UserDeviceModel> CREATOR = new Parcelable.Creator<UserDeviceModel>() {

        @Override
        public UserDeviceModel createFromParcel(Parcel source) {
            return new UserDeviceModel(source);
        }

        @Override
        public UserDeviceModel[] newArray(int size) {
            return new UserDeviceModel[size];
        }
    };

}
