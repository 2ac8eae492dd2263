/*
 * Concrete folder-card model: all three constructors pass their input straight to
 * FolderCardModelGenerated, and CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.FolderCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderCardModel extends FolderCardModelGenerated {

    public FolderCardModel() {
    }

    public FolderCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public FolderCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Parcelable needs this static field to exist; createFromParcel goes through the Parcel
     * constructor, and newArray returns an array of size null entries.
     */
    public static final Parcelable.Creator<FolderCardModel> CREATOR = new Parcelable.Creator<FolderCardModel>() {

        @Override
        public FolderCardModel createFromParcel(Parcel source) {
            return new FolderCardModel(source);
        }

        @Override
        public FolderCardModel[] newArray(int size) {
            return new FolderCardModel[size];
        }
    };

}
