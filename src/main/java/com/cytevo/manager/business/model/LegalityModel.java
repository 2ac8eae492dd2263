/*
 * Concrete, Parcelable form of the abstract generated legality model; its constructors add no
 * logic and pass the Parcel or JSON object straight up.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.LegalityModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated legality model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class LegalityModel extends LegalityModelGenerated {
    /**
     * The framework looks this field up by name to rebuild a LegalityModel from a Parcel, so
     * renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<LegalityModel> CREATOR =
            new Parcelable.Creator<LegalityModel>() {
                @Override
                public LegalityModel createFromParcel(Parcel in) {
                    return new LegalityModel(in);
                }

                @Override
                public LegalityModel[] newArray(int size) {
                    return new LegalityModel[size];
                }
            };

    public LegalityModel() {
    }

    public LegalityModel(Parcel in) {
        super(in);
    }

    public LegalityModel(JSONObject json) throws JSONException {
        super(json);
    }
}
