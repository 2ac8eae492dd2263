/*
 * Deck model that inherits its fields and its JSON and Parcel handling from DeckModelGenerated. It
 * adds only constructors and the Parcelable creator.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.DeckModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class DeckModel extends DeckModelGenerated {

    public DeckModel() {
    }

    public DeckModel(JSONObject json) throws JSONException {
        super(json);
    }

    public DeckModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android rebuilds decks through this creator, which calls the Parcel constructor and sizes
     * arrays.
     */
    public static final Parcelable.Creator<DeckModel> CREATOR = new Parcelable.Creator<DeckModel>() {

        @Override
        public DeckModel createFromParcel(Parcel source) {
            return new DeckModel(source);
        }

        @Override
        public DeckModel[] newArray(int size) {
            return new DeckModel[size];
        }
    };

}
