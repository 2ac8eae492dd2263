/*
 * Concrete sold-card model; its constructors forward JSON and Parcel input to
 * SoldCardModelGenerated, and CREATOR lets Android restore it.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.SoldCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class SoldCardModel extends SoldCardModelGenerated {

    public SoldCardModel() {
    }

    public SoldCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public SoldCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Required Parcelable factory: createFromParcel calls the Parcel constructor, and newArray
     * returns an array of size nulls.
     */
    public static final Parcelable.Creator<SoldCardModel> CREATOR = new Parcelable.Creator<SoldCardModel>() {

        @Override
        public SoldCardModel createFromParcel(Parcel source) {
            return new SoldCardModel(source);
        }

        @Override
        public SoldCardModel[] newArray(int size) {
            return new SoldCardModel[size];
        }
    };

}
