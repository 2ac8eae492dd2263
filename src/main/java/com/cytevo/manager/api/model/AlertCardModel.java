/*
 * Alert card model whose fields and whose JSON and Parcel handling all come from
 * AlertCardModelGenerated. This class adds only the constructors and the Parcelable creator.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.AlertCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertCardModel extends AlertCardModelGenerated {

    public AlertCardModel() {
    }

    public AlertCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public AlertCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android uses CREATOR to rebuild the model from a Parcel through the Parcel constructor, and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<AlertCardModel> CREATOR = new Parcelable.Creator<AlertCardModel>() {

        @Override
        public AlertCardModel createFromParcel(Parcel source) {
            return new AlertCardModel(source);
        }

        @Override
        public AlertCardModel[] newArray(int size) {
            return new AlertCardModel[size];
        }
    };

}
