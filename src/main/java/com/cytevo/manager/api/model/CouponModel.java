/*
 * Coupon model that inherits every field and all JSON and Parcel conversion from
 * CouponModelGenerated. It adds only the constructors and the Parcelable creator.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.CouponModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponModel extends CouponModelGenerated {

    public CouponModel() {
    }

    public CouponModel(JSONObject json) throws JSONException {
        super(json);
    }

    public CouponModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Rebuilds coupons from a Parcel through the Parcel constructor and allocates arrays of them
     * when Android asks.
     */
    public static final Parcelable.Creator<CouponModel> CREATOR = new Parcelable.Creator<CouponModel>() {

        @Override
        public CouponModel createFromParcel(Parcel source) {
            return new CouponModel(source);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

}
