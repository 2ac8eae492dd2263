/*
 * Concrete model whose three constructors add no logic of their own, deferring JSON parsing and
 * Parcel reading to the generated superclass, with a CREATOR for unparceling.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.WishListModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListModel extends WishListModelGenerated {

    public WishListModel() {
    }

    public WishListModel(JSONObject json) throws JSONException {
        super(json);
    }

    public WishListModel(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<WishListModel> CREATOR = new Parcelable.Creator<WishListModel>() {

        @Override
        public WishListModel createFromParcel(Parcel source) {
            return new WishListModel(source);
        }

        @Override
        public WishListModel[] newArray(int size) {
            // newArray returns an array of the requested size holding only nulls.
            return new WishListModel[size];
        }
    };

}
