/*
 * Header model that adds a Parcelable CREATOR to the generated parent and forwards the JSON and
 * Parcel constructors to it.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.HeaderModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderModel extends HeaderModelGenerated {
    /**
     * Android reads this static CREATOR when unparcelling; createFromParcel goes through the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<HeaderModel> CREATOR =
            new Parcelable.Creator<HeaderModel>() {
                @Override
                public HeaderModel createFromParcel(Parcel in) {
                    return new HeaderModel(in);
                }

                @Override
                public HeaderModel[] newArray(int size) {
                    return new HeaderModel[size];
                }
            };

    public HeaderModel() {
    }

    public HeaderModel(Parcel in) {
        super(in);
    }

    /**
     * Throws JSONException whenever the parent's JSON constructor does.
     */
    public HeaderModel(JSONObject json) throws JSONException {
        super(json);
    }
}
