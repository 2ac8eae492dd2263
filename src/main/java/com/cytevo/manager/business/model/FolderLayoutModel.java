package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.FolderLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper around the generated folder layout model, so it can travel in fragment
 * arguments; parcel and JSON reading are left entirely to the superclass.
 */
public class FolderLayoutModel extends FolderLayoutModelGenerated {
    public static final Parcelable.Creator<FolderLayoutModel> CREATOR =
            new Parcelable.Creator<FolderLayoutModel>() {
                @Override
                public FolderLayoutModel createFromParcel(Parcel in) {
                    return new FolderLayoutModel(in);
                }

                @Override
                public FolderLayoutModel[] newArray(int size) {
                    return new FolderLayoutModel[size];
                }
            };

    public FolderLayoutModel() {
    }

    public FolderLayoutModel(Parcel in) {
        super(in);
    }

    public FolderLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }
}
