package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.AppAlertCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the generated alert card model with the layout info id of the card, which the
 * expansion change requests need.
 */
public class AppAlertCardModel extends AppAlertCardModelGenerated {
    public static final Parcelable.Creator<AppAlertCardModel> CREATOR =
            new Parcelable.Creator<AppAlertCardModel>() {
                @Override
                public AppAlertCardModel createFromParcel(Parcel in) {
                    return new AppAlertCardModel(in);
                }

                @Override
                public AppAlertCardModel[] newArray(int size) {
                    return new AppAlertCardModel[size];
                }
            };
    /**
     * Private to this subclass and set only through its setter. The Parcel and JSON constructors
     * leave it at 0.
     */
    private long layoutInfoId;

    public AppAlertCardModel() {
    }

    public AppAlertCardModel(Parcel in) {
        super(in);
    }

    public AppAlertCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public long getLayoutInfoId() {
        return layoutInfoId;
    }

    public void setLayoutInfoId(long layoutInfoId) {
        this.layoutInfoId = layoutInfoId;
    }
}
