/*
 * Holds five text fields (title, value, titleKey, valueKey, link) and converts them to and from
 * org.json objects and arrays on top of ModelBase. fromJson copies only the keys present in the
 * input, while toJson writes all five keys every time. The static array helpers run each element
 * through the concrete AdditionalInfoModel subclass. Parcel support is left wholly to ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.AdditionalInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public abstract class AdditionalInfoModelGenerated extends ModelBase {

    /**
     * These key constants are shared by fromJson and toJson, so renaming one changes both the keys
     * read and the keys written.
     */
    protected static final String JSON_TITLE = "title";
    protected static final String JSON_VALUE = "value";
    protected static final String JSON_TITLE_KEY = "titleKey";
    protected static final String JSON_VALUE_KEY = "valueKey";
    protected static final String JSON_LINK = "link";

    protected String title;
    protected String value;
    protected String titleKey;
    protected String valueKey;
    protected String link;

    public AdditionalInfoModelGenerated() {
        super();
    }

    public AdditionalInfoModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public AdditionalInfoModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * Adds no defaults of its own, so the five strings stay at Java's null until a setter or
     * fromJson fills them.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String value) {
        titleKey = value;
    }

    public String getValueKey() {
        return valueKey;
    }

    public void setValueKey(String value) {
        valueKey = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String value) {
        link = value;
    }

    /**
     * Updates the object in place, so a key that is absent leaves that field's current value and
     * calling this on a populated object merges rather than resets. Example: input {"title":"A"}
     * changes title and keeps value, titleKey, valueKey and link as they were.
     */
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
        if (JsonHelper.hasKey(json, JSON_LINK)) {
            setLink(JsonHelper.parseString(json, JSON_LINK));
        }
    }

    /**
     * Unlike fromJson, this writes every key whether or not the field is null; what a null turns
     * into is decided by JsonHelper.format.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_TITLE, JsonHelper.format(title));
        json.put(JSON_VALUE, JsonHelper.format(value));
        json.put(JSON_TITLE_KEY, JsonHelper.format(titleKey));
        json.put(JSON_VALUE_KEY, JsonHelper.format(valueKey));
        json.put(JSON_LINK, JsonHelper.format(link));

        return json;
    }

    /**
     * Keeps element order. An empty list yields an empty array, and a null element throws
     * NullPointerException when toJson is called on it.
     */
    public static JSONArray toJsonArray(List<AdditionalInfoModel> list) throws JSONException {
        JSONArray array = new JSONArray();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i).toJson());
        }
        return array;
    }

    /**
     * Each element must be a JSON object, because getJSONObject throws JSONException otherwise.
     * That aborts the whole conversion, and no partial list is returned.
     */
    public static List<AdditionalInfoModel> fromJsonArray(JSONArray array) throws JSONException {
        List<AdditionalInfoModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AdditionalInfoModel(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Parcel writing belongs wholly to ModelBase; readFromParcel below also only delegates, so the
     * two sides stay matched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

}
