package com.cytevo.appbase.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the generated models. A model travels through a Parcel as its toJson() text and is
 * rebuilt with fromJson, so the generated writeToParcel/readFromParcel only call super. Every
 * constructor calls setDefaultValues first.
 */
public abstract class ModelBase implements Parcelable {

    public ModelBase() {
        setDefaultValues();
    }

    public ModelBase(JSONObject json) throws JSONException {
        setDefaultValues();
        fromJson(json);
    }

    public ModelBase(Parcel parcel) {
        setDefaultValues();
        readFromParcel(parcel);
    }

    protected void setDefaultValues() {
    }

    public abstract void fromJson(JSONObject json) throws JSONException;

    public abstract JSONObject toJson() throws JSONException;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException("Model could not be written as JSON", e);
        }
    }

    public void readFromParcel(Parcel parcel) {
        String text = parcel.readString();
        if (text == null) return;

        try {
            fromJson(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalStateException("Model could not be read from its JSON", e);
        }
    }
}
