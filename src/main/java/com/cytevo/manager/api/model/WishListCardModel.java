/*
 * Concrete model built empty, from a JSON object or from a Parcel, with the latter two handed
 * straight to the generated superclass; CREATOR lets Android rebuild instances from a Parcel.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.WishListCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListCardModel extends WishListCardModelGenerated {

    public WishListCardModel() {
    }

    public WishListCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public WishListCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android finds this creator by the exact public static field name CREATOR.
     */
    public static final Parcelable.Creator<WishListCardModel> CREATOR = new Parcelable.Creator<WishListCardModel>() {

        @Override
        public WishListCardModel createFromParcel(Parcel source) {
            return new WishListCardModel(source);
        }

        @Override
        public WishListCardModel[] newArray(int size) {
            return new WishListCardModel[size];
        }
    };

}
