/*
 * Carries one dated entry of a price history, a date string plus a list of integer prices and a
 * list of column labels, and converts it to and from JSON for the base model class. fromJson only
 * touches fields whose keys are present, and toJson writes each list back element by element, so
 * the list lengths and orders carry through. The static helpers turn whole JSON arrays into
 * PriceHistoryModel lists and back, one element at a time.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.PriceHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One date of a price history chart: the prices of each column that day, in the order of
 * columnPrices. A missing price is a null entry of prices, written as a JSON null. The lists are
 * left out of toJson when null.
 */
public abstract class PriceHistoryModelGenerated extends ModelBase {

    /**
     * JSON key names shared by fromJson and toJson, so a model written by toJson reads back
     * through fromJson under the same keys.
     */
    protected static final String JSON_DATE = "date";
    protected static final String JSON_PRICES = "prices";
    protected static final String JSON_COLUMN_PRICES = "columnPrices";

    /**
     * Each field stays null until it is set or read from JSON.
     */
    protected String date;
    protected List<Integer> prices;
    protected List<String> columnPrices;

    public PriceHistoryModelGenerated() {
        super();
    }

    public PriceHistoryModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public PriceHistoryModelGenerated(Parcel source) {
        super(source);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public List<Integer> getPrices() {
        return this.prices;
    }

    public void setPrices(List<Integer> value) {
        this.prices = value;
    }

    public List<String> getColumnPrices() {
        return this.columnPrices;
    }

    public void setColumnPrices(List<String> value) {
        this.columnPrices = value;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // Only keys that are present are read, so fromJson on an existing object leaves the fields
        // of absent keys as they were.
        if (JsonHelper.hasKey(jsonObject, JSON_DATE)) {
            this.setDate(JsonHelper.parseString(jsonObject, JSON_DATE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_PRICES)) {
            // The array is copied element by element, so a JSON null stays a null entry in its
            // place: [120, null, 95] gives 120, null, 95.
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_PRICES);
            List<Integer> values = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                values.add(jsonArray.isNull(index) ? null : jsonArray.getInt(index));
            }
            this.setPrices(values);
        }

        if (JsonHelper.hasKey(jsonObject, JSON_COLUMN_PRICES)) {
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_COLUMN_PRICES);
            List<String> values = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                values.add(jsonArray.isNull(index) ? null : jsonArray.getString(index));
            }
            this.setColumnPrices(values);
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (this.date != null) {
            jsonObject.put(JSON_DATE, JsonHelper.format(this.date));
        }

        // Every entry, null included, goes through JsonHelper.format and is put in list order, so
        // the array keeps the list's length.
        if (this.prices != null) {
            JSONArray jsonArray = new JSONArray();
            for (Integer value : this.prices) {
                jsonArray.put(JsonHelper.format(value));
            }
            jsonObject.put(JSON_PRICES, jsonArray);
        }

        if (this.columnPrices != null) {
            JSONArray jsonArray = new JSONArray();
            for (String value : this.columnPrices) {
                jsonArray.put(JsonHelper.format(value));
            }
            jsonObject.put(JSON_COLUMN_PRICES, jsonArray);
        }

        return jsonObject;
    }

    /**
     * One toJson call per model in list order; a null list throws.
     */
    public static JSONArray toJsonArray(List<PriceHistoryModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    /**
     * Every element must be a JSON object, or getJSONObject throws JSONException; each becomes a
     * PriceHistoryModel through its JSON constructor.
     */
    public static List<PriceHistoryModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<PriceHistoryModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            models.add(new PriceHistoryModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
