/*
 * Adds one in-memory field to the generated wish list row: the icon is set by callers after
 * construction, and the inherited data comes from the Parcel or JSON constructors.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.WishListCardLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the generated wish list card layout model with the expansion icon that the wish list
 * shows; parcel and JSON reading are left to the superclass.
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

    /**
     * Private, with no initializer, and not written or read by any parcel or JSON code in this
     * class, so an object built by CREATOR or the JSON constructor has a null icon until
     * setExpansionIcon is called.
     */
    private ExpansionIconModel expansionIcon;

    public WishListCardLayoutModel() {
    }

    public WishListCardLayoutModel(Parcel in) {
        super(in);
    }

    public WishListCardLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }

    public ExpansionIconModel getExpansionIcon() {
        return expansionIcon;
    }

    public void setExpansionIcon(ExpansionIconModel expansionIcon) {
        this.expansionIcon = expansionIcon;
    }
}
