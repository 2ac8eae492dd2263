/*
 * Concrete folder model that adds only constructors and a CREATOR; JSON and Parcel input are
 * handed unchanged to FolderModelGenerated.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.FolderModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderModel extends FolderModelGenerated {

    public FolderModel() {
    }

    public FolderModel(JSONObject json) throws JSONException {
        super(json);
    }

    public FolderModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Static CREATOR required by Parcelable: each parceled entry is rebuilt through the Parcel
     * constructor, and newArray leaves its slots null.
     */
    public static final Parcelable.Creator<FolderModel> CREATOR = new Parcelable.Creator<FolderModel>() {

        @Override
        public FolderModel createFromParcel(Parcel source) {
            return new FolderModel(source);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };

}
