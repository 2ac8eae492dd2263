/*
 * Concrete physical card model; JSON and Parcel construction are passed unchanged to
 * PhysicalCardModelGenerated, and CREATOR exposes the Parcel path to Android.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.PhysicalCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalCardModel extends PhysicalCardModelGenerated {

    public PhysicalCardModel() {
    }

    public PhysicalCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public PhysicalCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Parcelable looks up this static field; createFromParcel uses the Parcel constructor, and
     * newArray returns an array whose size entries are all null.
     */
    public static final Parcelable.Creator<PhysicalCardModel> CREATOR = new Parcelable.Creator<PhysicalCardModel>() {

        @Override
        public PhysicalCardModel createFromParcel(Parcel source) {
            return new PhysicalCardModel(source);
        }

        @Override
        public PhysicalCardModel[] newArray(int size) {
            return new PhysicalCardModel[size];
        }
    };

}
