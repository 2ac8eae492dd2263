/*
 * Holds an export answer's text, format name and card count, and converts it to and from JSON.
 * fromJson sets only the fields whose keys are present. toJson writes text and format only when
 * they are non-null, but always writes count. The static array helpers apply these conversions
 * element by element, and the Parcel constructor with CREATOR lets Android rebuild the object.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the export endpoints: the export text, the format it was built in and the number of
 * cards in it.
 */
public class ExportResultModel extends ModelBase {

    protected static final String JSON_TEXT = "text";
    protected static final String JSON_FORMAT = "format";
    protected static final String JSON_COUNT = "count";

    protected String text;
    protected String format;
    /**
     * A primitive, so it is 0 until set, and a missing count in the JSON leaves it at 0.
     */
    protected int count;

    public ExportResultModel() {
    }

    public ExportResultModel(JSONObject json) throws JSONException {
        super(json);
    }

    public ExportResultModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if(JsonHelper.hasKey(json, JSON_TEXT)) setText(JsonHelper.parseString(json, JSON_TEXT));
        if(JsonHelper.hasKey(json, JSON_FORMAT)) setFormat(JsonHelper.parseString(json, JSON_FORMAT));
        // Only keys present in the JSON overwrite a field; for example, {"text":"x"} sets text and
        // leaves format null and count 0.
        if(JsonHelper.hasKey(json, JSON_COUNT)) setCount(JsonHelper.parseInt(json, JSON_COUNT));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if(text != null) json.put(JSON_TEXT, JsonHelper.format(text));
        if(format != null) json.put(JSON_FORMAT, JsonHelper.format(format));
        // Unlike text and format, count has no null state, so it is always written; a model that
        // was never filled serializes as {"count":0}.
        json.put(JSON_COUNT, JsonHelper.format(count));

        return json;
    }

    public static JSONArray toJsonArray(List<ExportResultModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Keeps the list order; an empty list gives an empty array.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<ExportResultModel> fromJsonArray(JSONArray array) throws JSONException {
        List<ExportResultModel> list = new ArrayList<>();

        // Each element must be a JSON object, because getJSONObject throws JSONException on any
        // other value; an empty array gives an empty list.
        for(int i = 0; i < array.length(); i++) list.add(new ExportResultModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    public static final Parcelable.Creator<ExportResultModel> CREATOR = new Parcelable.Creator<ExportResultModel>() {

        @Override
        public ExportResultModel createFromParcel(Parcel source) {
            return new ExportResultModel(source);
        }

        @Override
        public ExportResultModel[] newArray(int size) {
            return new ExportResultModel[size];
        }
    };

}
