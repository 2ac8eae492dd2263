/*
 * Deck card model whose fields and whose JSON and Parcel logic live in DeckCardModelGenerated.
 * This class supplies only constructors and the creator Android needs.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.DeckCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class DeckCardModel extends DeckCardModelGenerated {

    public DeckCardModel() {
    }

    public DeckCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public DeckCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Used by Android to recreate the model from a Parcel through the Parcel constructor, and to
     * create typed arrays.
     */
    public static final Parcelable.Creator<DeckCardModel> CREATOR = new Parcelable.Creator<DeckCardModel>() {

        @Override
        public DeckCardModel createFromParcel(Parcel source) {
            return new DeckCardModel(source);
        }

        @Override
        public DeckCardModel[] newArray(int size) {
            return new DeckCardModel[size];
        }
    };

}
