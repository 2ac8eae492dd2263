/*
 * Card-layout model for alerts that adds a Parcelable CREATOR on top of the generated parent and
 * delegates every constructor to it.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.AlertCardLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertCardLayoutModel extends AlertCardLayoutModelGenerated {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it routes through
     * the Parcel constructor below.
     */
    public static final Parcelable.Creator<AlertCardLayoutModel> CREATOR =
            new Parcelable.Creator<AlertCardLayoutModel>() {
                @Override
                public AlertCardLayoutModel createFromParcel(Parcel in) {
                    return new AlertCardLayoutModel(in);
                }

                @Override
                public AlertCardLayoutModel[] newArray(int size) {
                    // Returns an array of the requested size filled with nulls, as
                    // Parcelable.Creator expects.
                    return new AlertCardLayoutModel[size];
                }
            };

    public AlertCardLayoutModel() {
    }

    public AlertCardLayoutModel(Parcel in) {
        super(in);
    }

    public AlertCardLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }
}
