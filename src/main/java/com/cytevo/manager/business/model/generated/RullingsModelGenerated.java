/*
 * Holds four strings, title, value, titleKey and valueKey, and converts them to and from org.json
 * objects under keys of the same names. fromJson sets only the keys JsonHelper.hasKey accepts, and
 * toJson always writes all four. The static helpers turn lists of RullingsModel into arrays and
 * back, in order. Defaults and Parcel handling defer to ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.RullingsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class RullingsModelGenerated extends ModelBase {
    protected static final String JSON_TITLE = "title";
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_TITLE_KEY = "titleKey";
    protected static final String JSON_VALUE_KEY = "valueKey";

    /**
     * All four are null until a setter or fromJson assigns them; the setters accept null and empty
     * strings without checks.
     */
    protected String title;
    protected String value;
    protected String titleKey;
    protected String valueKey;

    public RullingsModelGenerated() {
        super();
    }

    public RullingsModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public RullingsModelGenerated(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public String getValue() {
        return this.value;
    }

    public void setValue(String value){
        this.value = value;
    }
    public String getTitleKey() {
        return this.titleKey;
    }

    public void setTitleKey(String titleKey){
        this.titleKey = titleKey;
    }
    public String getValueKey() {
        return this.valueKey;
    }

    public void setValueKey(String valueKey){
        this.valueKey = valueKey;
    }
    /**
     * Each field changes only when its key is accepted, so an object holding just title leaves
     * value, titleKey and valueKey as they were. If a JsonHelper call throws, fields set before it
     * keep their new values.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_TITLE)) {
            setTitle(JsonHelper.parseString(json, JSON_TITLE));
        }
        if (JsonHelper.hasKey(json, JSON_VALUE)) {
            setValue(JsonHelper.parseString(json, JSON_VALUE));
        }
        if (JsonHelper.hasKey(json, JSON_TITLE_KEY)) {
            setTitleKey(JsonHelper.parseString(json, JSON_TITLE_KEY));
        }
        if (JsonHelper.hasKey(json, JSON_VALUE_KEY)) {
            setValueKey(JsonHelper.parseString(json, JSON_VALUE_KEY));
        }

    }

    /**
     * Returns a new object holding all four keys on every call, each value passed through
     * JsonHelper.format.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_TITLE, JsonHelper.format(this.title));
        json.put(JSON_VALUE, JsonHelper.format(this.value));
        json.put(JSON_TITLE_KEY, JsonHelper.format(this.titleKey));
        json.put(JSON_VALUE_KEY, JsonHelper.format(this.valueKey));

        return json;
    }

    /**
     * Keeps list order, and an empty list gives an empty array; a null list or element throws
     * NullPointerException.
     */
    public static JSONArray toJsonArray(List<RullingsModel> rullingsModelList) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < rullingsModelList.size(); i++) {
            array.put(rullingsModelList.get(i).toJson());
        }
        return array;
    }

    /**
     * One RullingsModel per element, built by its JSONObject constructor. A non-object element
     * throws JSONException from getJSONObject, so no partial list is returned.
     */
    public static List<RullingsModel> fromJsonArray(JSONArray array) throws JSONException {
        List<RullingsModel> result = new ArrayList<RullingsModel>();
        for (int i = 0; i < array.length(); i++) {
            result.add(new RullingsModel(array.getJSONObject(i)));
        }
        return result;
    }

    /**
     * Both overrides only delegate, so reads and writes stay in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
