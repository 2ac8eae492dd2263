/*
 * Price model built on the generated parent, adding a Parcelable CREATOR and two extra fields: a
 * layout id and an expansion icon. The JSON and Parcel constructors only call the parent, so these
 * two fields start at 0 and null and change only through their setters.
 */
package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.PriceModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceModel extends PriceModelGenerated {
    /**
     * Android uses this static CREATOR to unparcel instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PriceModel> CREATOR =
            new Parcelable.Creator<PriceModel>() {
                @Override
                public PriceModel createFromParcel(Parcel in) {
                    return new PriceModel(in);
                }

                @Override
                public PriceModel[] newArray(int size) {
                    return new PriceModel[size];
                }
            };
    /**
     * Held only in this subclass; the Parcel constructor here does not read it back.
     */
    private long layoutId;
    private ExpansionIconModel expansionIcon;

    public ExpansionIconModel getExpansionIcon() {
        return expansionIcon;
    }

    public void setExpansionIcon(ExpansionIconModel expansionIcon) {
        this.expansionIcon = expansionIcon;
    }

    public PriceModel() {
    }

    public PriceModel(JSONObject json) throws JSONException {
        super(json);
    }

    public PriceModel(Parcel in) {
        super(in);
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }
}
