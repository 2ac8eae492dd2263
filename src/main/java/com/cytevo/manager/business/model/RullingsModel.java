/*
 * Concrete, Parcelable subclass of the abstract generated rulings model; it adds no fields, and
 * its constructors forward the Parcel or JSON object to the superclass.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.RullingsModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated rulings model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class RullingsModel extends RullingsModelGenerated {
    /**
     * Kept public, static and named CREATOR because the framework reads the field by that name
     * when rebuilding a RullingsModel from a Parcel.
     */
    public static final Parcelable.Creator<RullingsModel> CREATOR =
            new Parcelable.Creator<RullingsModel>() {
                @Override
                public RullingsModel createFromParcel(Parcel in) {
                    return new RullingsModel(in);
                }

                @Override
                public RullingsModel[] newArray(int size) {
                    return new RullingsModel[size];
                }
            };

    public RullingsModel() {
    }

    public RullingsModel(Parcel in) {
        super(in);
    }

    public RullingsModel(JSONObject json) throws JSONException {
        super(json);
    }
}
