/*
 * Turns the abstract generated mover model into a concrete Parcelable type; the three constructors
 * forward to the superclass and add nothing.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.MoverModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated mover model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class MoverModel extends MoverModelGenerated {
    public static final Parcelable.Creator<MoverModel> CREATOR =
            new Parcelable.Creator<MoverModel>() {
                @Override
                public MoverModel createFromParcel(Parcel in) {
                    return new MoverModel(in);
                }

                @Override
                public MoverModel[] newArray(int size) {
                    // Only allocates the typed array; its slots are null until the framework fills
                    // them from the Parcel.
                    return new MoverModel[size];
                }
            };

    public MoverModel() {
    }

    public MoverModel(Parcel in) {
        super(in);
    }

    public MoverModel(JSONObject json) throws JSONException {
        // Any JSONException from the superclass propagates to the caller.
        super(json);
    }
}
