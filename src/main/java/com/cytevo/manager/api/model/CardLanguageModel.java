/*
 * Card language model that takes all of its fields and its JSON and Parcel conversion from
 * CardLanguageModelGenerated. It supplies only the constructors and the Parcelable creator.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.CardLanguageModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class CardLanguageModel extends CardLanguageModelGenerated {

    public CardLanguageModel() {
    }

    public CardLanguageModel(JSONObject json) throws JSONException {
        super(json);
    }

    public CardLanguageModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Required by Parcelable: it rebuilds instances through the Parcel constructor and creates
     * arrays of the given size.
     */
    public static final Parcelable.Creator<CardLanguageModel> CREATOR = new Parcelable.Creator<CardLanguageModel>() {

        @Override
        public CardLanguageModel createFromParcel(Parcel source) {
            return new CardLanguageModel(source);
        }

        @Override
        public CardLanguageModel[] newArray(int size) {
            return new CardLanguageModel[size];
        }
    };

}
