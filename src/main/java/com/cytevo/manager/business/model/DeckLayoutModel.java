package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.DeckLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated deck layout model, so it can travel in fragment
 * arguments; parcel and JSON reading are left entirely to the superclass.
 */
public class DeckLayoutModel extends DeckLayoutModelGenerated {
    public static final Parcelable.Creator<DeckLayoutModel> CREATOR =
            new Parcelable.Creator<DeckLayoutModel>() {
                @Override
                public DeckLayoutModel createFromParcel(Parcel in) {
                    return new DeckLayoutModel(in);
                }

                @Override
                public DeckLayoutModel[] newArray(int size) {
                    return new DeckLayoutModel[size];
                }
            };

    public DeckLayoutModel() {
    }

    public DeckLayoutModel(Parcel in) {
        super(in);
    }

    public DeckLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }
}
