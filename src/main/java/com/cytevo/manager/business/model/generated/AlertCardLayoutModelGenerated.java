/*
 * Describes one card row for a price alert: card name, expansion name and code, a foil price, a
 * nullable normal price and a nested AppAlertCardModel, with JSON conversion on top of ModelBase.
 * fromJson reads each key only when it is present and builds the nested alert card through that
 * model's JSONObject constructor. toJson writes the nested card back through the card's own
 * toJson. The nested card and priceNormal are left out of the output when null, while the strings
 * and the foil price are always written. The static helpers apply the same per-object conversion
 * to lists and arrays.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.AppAlertCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public abstract class AlertCardLayoutModelGenerated extends ModelBase {

    protected static final String JSON_APP_ALERT_CARD = "appAlertCard";
    protected static final String JSON_CARD_NAME = "cardName";
    protected static final String JSON_PRICE_FOIL = "priceFoil";
    protected static final String JSON_PRICE_NORMAL = "priceNormal";
    protected static final String JSON_EXPANSION_NAME = "expansionName";
    protected static final String JSON_EXPANSION_CODE = "expansionCode";

    protected AppAlertCardModel appAlertCard;
    protected String cardName;
    /**
     * priceFoil is a primitive and always holds a number (0.0 by default), whereas priceNormal is
     * a boxed Float that can be null; toJson treats the two differently for that reason.
     */
    protected float priceFoil;
    protected Float priceNormal;
    protected String expansionName;
    protected String expansionCode;

    public AlertCardLayoutModelGenerated() {
        super();
    }

    public AlertCardLayoutModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public AlertCardLayoutModelGenerated(Parcel in) {
        super(in);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public AppAlertCardModel getAppAlertCard() {
        return appAlertCard;
    }

    public void setAppAlertCard(AppAlertCardModel value) {
        appAlertCard = value;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String value) {
        cardName = value;
    }

    public float getPriceFoil() {
        return priceFoil;
    }

    public void setPriceFoil(float value) {
        priceFoil = value;
    }

    public Float getPriceNormal() {
        return priceNormal;
    }

    public void setPriceNormal(Float value) {
        priceNormal = value;
    }

    public String getExpansionName() {
        return expansionName;
    }

    public void setExpansionName(String value) {
        expansionName = value;
    }

    public String getExpansionCode() {
        return expansionCode;
    }

    public void setExpansionCode(String value) {
        expansionCode = value;
    }

    /**
     * Only keys present in the input overwrite fields, and absent keys keep their previous values.
     * For appAlertCard, getJSONObject throws JSONException if the value is not a JSON object (a
     * JSON null, for instance), so that key must hold an object whenever it appears.
     */
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_APP_ALERT_CARD)) {
            setAppAlertCard(new AppAlertCardModel(json.getJSONObject(JSON_APP_ALERT_CARD)));
        }
        if (JsonHelper.hasKey(json, JSON_CARD_NAME)) {
            setCardName(JsonHelper.parseString(json, JSON_CARD_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_FOIL)) {
            setPriceFoil(JsonHelper.parseFloat(json, JSON_PRICE_FOIL));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_NORMAL)) {
            // parseNullableFloat feeds the boxed Float setter, matching a field that toJson may
            // leave out.
            setPriceNormal(JsonHelper.parseNullableFloat(json, JSON_PRICE_NORMAL));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_NAME)) {
            setExpansionName(JsonHelper.parseString(json, JSON_EXPANSION_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_CODE)) {
            setExpansionCode(JsonHelper.parseString(json, JSON_EXPANSION_CODE));
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Skipping a null nested card avoids calling toJson on null. A reader then finds the key
        // missing, and fromJson on that output leaves appAlertCard untouched.
        if (appAlertCard != null) {
            json.put(JSON_APP_ALERT_CARD, appAlertCard.toJson());
        }
        json.put(JSON_CARD_NAME, JsonHelper.format(cardName));
        // Float.valueOf boxes the primitive so format receives a Float, the same argument type
        // used for priceNormal below. A foil price of 0 is still written as a value and never
        // omitted.
        json.put(JSON_PRICE_FOIL, JsonHelper.format(Float.valueOf(priceFoil)));
        if (priceNormal != null) {
            json.put(JSON_PRICE_NORMAL, JsonHelper.format(priceNormal));
        }
        json.put(JSON_EXPANSION_NAME, JsonHelper.format(expansionName));
        json.put(JSON_EXPANSION_CODE, JsonHelper.format(expansionCode));

        return json;
    }

    public static JSONArray toJsonArray(List<AlertCardLayoutModel> list) throws JSONException {
        JSONArray array = new JSONArray();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i).toJson());
        }
        return array;
    }

    /**
     * Builds concrete AlertCardLayoutModel instances in array order. An empty array gives an empty
     * list, and a non-object element throws JSONException so that no list is returned.
     */
    public static List<AlertCardLayoutModel> fromJsonArray(JSONArray array) throws JSONException {
        List<AlertCardLayoutModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AlertCardLayoutModel(array.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

}
