package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.ListsModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the generated lists model with the active alert counts that the alert list row shows.
 */
public class ListsModel extends ListsModelGenerated {
    public static final Parcelable.Creator<ListsModel> CREATOR =
            new Parcelable.Creator<ListsModel>() {
                @Override
                public ListsModel createFromParcel(Parcel in) {
                    return new ListsModel(in);
                }

                @Override
                public ListsModel[] newArray(int size) {
                    return new ListsModel[size];
                }
            };
    /**
     * Private to this subclass and set only through its setter; null until the active alerts
     * arrive. The Parcel and JSON constructors leave it null.
     */
    private ActiveAlert activeAlert;

    public ListsModel() {
    }

    public ListsModel(Parcel in) {
        super(in);
    }

    public ListsModel(JSONObject json) throws JSONException {
        super(json);
    }

    public ActiveAlert getActiveAlert() {
        return activeAlert;
    }

    public void setActiveAlert(ActiveAlert activeAlert) {
        this.activeAlert = activeAlert;
    }
}
