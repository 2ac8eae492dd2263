/*
 * Concrete layout model that adds only constructors and an Android Parcelable creator to
 * LayoutModelGenerated, so building from JSON and from a parcel both go straight to the generated
 * base.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.LayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutModel extends LayoutModelGenerated {


    public LayoutModel() {
    }

    public LayoutModel(JSONObject json) throws JSONException {

        super(json);
    }

    public LayoutModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor, and to allocate
     * typed arrays for them.
     */
    public static final Parcelable.Creator<LayoutModel> CREATOR = new Parcelable.Creator<LayoutModel>(){

        @Override
        public LayoutModel createFromParcel(Parcel source) {
            return new LayoutModel(source);
        }

        @Override
        public LayoutModel[] newArray(int size) {
            return new LayoutModel[size];
        }
    };

}
