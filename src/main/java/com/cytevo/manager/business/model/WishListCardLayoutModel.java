package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.WishListCardLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated wish list card layout model; parcel and JSON reading are left entirely
 * to the superclass.
 */
public class WishListCardLayoutModel extends WishListCardLayoutModelGenerated {
    public static final Parcelable.Creator<WishListCardLayoutModel> CREATOR =
            new Parcelable.Creator<WishListCardLayoutModel>() {
                @Override
                public WishListCardLayoutModel createFromParcel(Parcel in) {
                    return new WishListCardLayoutModel(in);
                }

                @Override
                public WishListCardLayoutModel[] newArray(int size) {
                    return new WishListCardLayoutModel[size];
                }
            };

    public WishListCardLayoutModel() {
    }

    public WishListCardLayoutModel(Parcel in) {
        super(in);
    }

    public WishListCardLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }
}
