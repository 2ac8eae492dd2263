package com.cytevo.manager.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.business.model.generated.FolderCardLayoutModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the generated folder card layout model with the row id and the expansion icon that
 * the inventory and trade lists show.
 */
public class FolderCardLayoutModel extends FolderCardLayoutModelGenerated {
    public static final Parcelable.Creator<FolderCardLayoutModel> CREATOR =
            new Parcelable.Creator<FolderCardLayoutModel>() {
                @Override
                public FolderCardLayoutModel createFromParcel(Parcel in) {
                    return new FolderCardLayoutModel(in);
                }

                @Override
                public FolderCardLayoutModel[] newArray(int size) {
                    return new FolderCardLayoutModel[size];
                }
            };
    /**
     * Both fields are private to this subclass and set only through their setters. cardFriendlyId
     * identifies the row (a single folder card or a grouped card) for the adapters' stable ids.
     * The Parcel and JSON constructors leave both null.
     */
    private String cardFriendlyId;
    private ExpansionIconModel expansionIcon;

    public FolderCardLayoutModel() {
    }

    public FolderCardLayoutModel(Parcel in) {
        super(in);
    }

    public FolderCardLayoutModel(JSONObject json) throws JSONException {
        super(json);
    }

    public String getCardFriendlyId() {
        return cardFriendlyId;
    }

    public void setCardFriendlyId(String cardFriendlyId) {
        this.cardFriendlyId = cardFriendlyId;
    }

    public ExpansionIconModel getExpansionIcon() {
        return expansionIcon;
    }

    public void setExpansionIcon(ExpansionIconModel expansionIcon) {
        this.expansionIcon = expansionIcon;
    }
}
