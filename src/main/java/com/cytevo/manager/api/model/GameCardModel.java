/*
 * Concrete game card model; JSON and Parcel input go unchanged to GameCardModelGenerated, and
 * CREATOR gives Android a way to recreate instances from a Parcel.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.manager.api.model.generated.GameCardModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCardModel extends GameCardModelGenerated {

    public GameCardModel() {
    }

    public GameCardModel(JSONObject json) throws JSONException {
        super(json);
    }

    public GameCardModel(Parcel parcel) {
        super(parcel);
    }

    /**
     * Unparceling calls the Parcel constructor, which passes the Parcel on to
     * GameCardModelGenerated; newArray returns size null slots.
     */
    public static final Parcelable.Creator<GameCardModel> CREATOR = new Parcelable.Creator<GameCardModel>() {

        @Override
        public GameCardModel createFromParcel(Parcel source) {
            return new GameCardModel(source);
        }

        @Override
        public GameCardModel[] newArray(int size) {
            return new GameCardModel[size];
        }
    };

}
