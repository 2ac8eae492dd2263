/*
 * Makes the abstract generated deck model instantiable and Parcelable, adding nothing of its own;
 * the Parcel and JSON constructors hand their input straight to the superclass.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.AppDeckModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated deck model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class AppDeckModel extends AppDeckModelGenerated {
    public static final Parcelable.Creator<AppDeckModel> CREATOR =
            new Parcelable.Creator<AppDeckModel>() {
                @Override
                public AppDeckModel createFromParcel(Parcel in) {
                    // Goes through the Parcel constructor, so reading is done entirely by the
                    // superclass in whatever order it wrote.
                    return new AppDeckModel(in);
                }

                @Override
                public AppDeckModel[] newArray(int size) {
                    return new AppDeckModel[size];
                }
            };

    public AppDeckModel() {
    }

    public AppDeckModel(Parcel in) {
        super(in);
    }

    public AppDeckModel(JSONObject json) throws JSONException {
        // A JSONException from the superclass reaches the caller unchanged.
        super(json);
    }
}
