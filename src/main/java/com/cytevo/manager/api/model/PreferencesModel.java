/*
 * Concrete preferences model; every constructor defers to PreferencesModelGenerated, and CREATOR
 * is the hook Android uses to unparcel it.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.PreferencesModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesModel extends PreferencesModelGenerated {

    public PreferencesModel() {
    }

    public PreferencesModel(JSONObject json) throws JSONException {
        super(json);
    }

    public PreferencesModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Rebuilds each parceled instance through the Parcel constructor, so reading stays with the
     * generated superclass; newArray returns size null entries.
     */
    public static final Parcelable.Creator<PreferencesModel> CREATOR = new Parcelable.Creator<PreferencesModel>() {

        @Override
        public PreferencesModel createFromParcel(Parcel source) {
            return new PreferencesModel(source);
        }

        @Override
        public PreferencesModel[] newArray(int size) {
            return new PreferencesModel[size];
        }
    };

}
