/*
 * Gives the generated additional info model a concrete type that Android can rebuild from a Parcel
 * and that code can build from JSON; every constructor only forwards to the superclass.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.AdditionalInfoModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated additional info model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class AdditionalInfoModel extends AdditionalInfoModelGenerated {
    /**
     * Android finds this field by its exact name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<AdditionalInfoModel> CREATOR =
            new Parcelable.Creator<AdditionalInfoModel>() {
                @Override
                public AdditionalInfoModel createFromParcel(Parcel in) {
                    return new AdditionalInfoModel(in);
                }

                @Override
                public AdditionalInfoModel[] newArray(int size) {
                    return new AdditionalInfoModel[size];
                }
            };

    public AdditionalInfoModel() {
    }

    public AdditionalInfoModel(Parcel in) {
        super(in);
    }

    public AdditionalInfoModel(JSONObject json) throws JSONException {
        super(json);
    }
}
