/*
 * Extends the generated expansion model with one optional text field carried in JSON under the key
 * numberStr. fromJson and toJson first run the generated conversion and then add or read this key,
 * so the rest of the JSON shape stays the generated one. The Parcel constructor and creator come
 * straight from the base class.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.generated.ExpansionModelGenerated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete expansion model. numberStr is the collector number of the card's printing in this
 * expansion, when the expansion is listed for one card.
 */
public class ExpansionModel extends ExpansionModelGenerated {

    protected static final String JSON_NUMBER_STR = "numberStr";

    protected String numberStr;

    public ExpansionModel() {
    }

    public ExpansionModel(JSONObject json) throws JSONException {
        super(json);
    }

    public ExpansionModel(Parcel parcel) {
        super(parcel);
    }

    public String getNumberStr() {
        return numberStr;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // Runs after the generated fields are read. When the key is absent, numberStr keeps its
        // current value, which is null on a fresh object.
        if(JsonHelper.hasKey(json, JSON_NUMBER_STR)) setNumberStr(JsonHelper.parseString(json, JSON_NUMBER_STR));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // Written only when numberStr is set, so an expansion that has no number produces JSON
        // without the numberStr key.
        if(numberStr != null) json.put(JSON_NUMBER_STR, JsonHelper.format(numberStr));
        return json;
    }

    public static final Parcelable.Creator<ExpansionModel> CREATOR = new Parcelable.Creator<ExpansionModel>() {

        @Override
        public ExpansionModel createFromParcel(Parcel source) {
            return new ExpansionModel(source);
        }

        @Override
        public ExpansionModel[] newArray(int size) {
            return new ExpansionModel[size];
        }
    };

}
