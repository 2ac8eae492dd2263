package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.PriceHistoryModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated price history model, so a list of them can travel in
 * an intent; parcel and JSON reading are left entirely to the superclass.
 */
public class PriceHistoryModel extends PriceHistoryModelGenerated {
    public static final Parcelable.Creator<PriceHistoryModel> CREATOR =
            new Parcelable.Creator<PriceHistoryModel>() {
                @Override
                public PriceHistoryModel createFromParcel(Parcel in) {
                    return new PriceHistoryModel(in);
                }

                @Override
                public PriceHistoryModel[] newArray(int size) {
                    return new PriceHistoryModel[size];
                }
            };

    public PriceHistoryModel() {
    }

    public PriceHistoryModel(Parcel in) {
        super(in);
    }

    public PriceHistoryModel(JSONObject json) throws JSONException {
        super(json);
    }
}
