/*
 * Holds four strings, a title and a value each paired with a companion key field, and converts
 * them to and from a JSON object whose keys equal the field names. Parsing is incremental and
 * touches only the keys present, while serialization writes all four keys every time. The list
 * helpers apply the same conversion per element and build LegalityModel instances.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.LegalityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LegalityModelGenerated extends ModelBase {

    protected static final String JSON_TITLE = "title";
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_TITLE_KEY = "titleKey";
    protected static final String JSON_VALUE_KEY = "valueKey";

    protected String title;
    protected String value;
    protected String titleKey;
    protected String valueKey;

    public LegalityModelGenerated() {
        super();
    }

    public LegalityModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public LegalityModelGenerated(Parcel source) {
        super(source);
    }

    /**
     * Adds no defaults, so a freshly built instance leaves all four strings for fromJson or the
     * setters to fill.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The parameter shadows the field, so the assignment must keep the this. prefix; without it
     * the line assigns the parameter to itself and the field never changes.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getTitleKey() {
        return this.titleKey;
    }

    public void setTitleKey(String value) {
        this.titleKey = value;
    }

    public String getValueKey() {
        return this.valueKey;
    }

    public void setValueKey(String value) {
        this.valueKey = value;
    }

    /**
     * Missing keys leave their fields untouched; parsing {"title": "T", "value": "V"} onto an
     * object whose titleKey is set keeps that titleKey.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (JsonHelper.hasKey(jsonObject, JSON_TITLE)) {
            this.setTitle(JsonHelper.parseString(jsonObject, JSON_TITLE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_VALUE)) {
            this.setValue(JsonHelper.parseString(jsonObject, JSON_VALUE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_TITLE_KEY)) {
            this.setTitleKey(JsonHelper.parseString(jsonObject, JSON_TITLE_KEY));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_VALUE_KEY)) {
            this.setValueKey(JsonHelper.parseString(jsonObject, JSON_VALUE_KEY));
        }
    }

    /**
     * Every key is written whether or not its field is null. org.json's put drops null values, so
     * whether an unset field appears depends on what JsonHelper.format returns for null.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_TITLE, JsonHelper.format(this.title));
        jsonObject.put(JSON_VALUE, JsonHelper.format(this.value));
        jsonObject.put(JSON_TITLE_KEY, JsonHelper.format(this.titleKey));
        jsonObject.put(JSON_VALUE_KEY, JsonHelper.format(this.valueKey));

        return jsonObject;
    }

    /**
     * Adds one array entry per list element, in order.
     */
    public static JSONArray toJsonArray(List<LegalityModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    /**
     * A non-object element makes getJSONObject throw JSONException, and no list is returned.
     */
    public static List<LegalityModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<LegalityModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            models.add(new LegalityModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    /**
     * Only base state is parceled; the four strings would need writes here and reads in the same
     * order in readFromParcel.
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
