/*
 * Holds one content row of a card layout and converts it to and from org.json objects, singly or
 * as arrays. fromJson fills fields key by key, and toJson writes them back under the same key
 * constants. The static array helpers apply the JSON constructor or toJson to each element in
 * turn. Parceling and default values are left to ModelBase.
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
 * One detail row of a card layout. titleKey picks the row kind ("Header", "Cell List", "Quote List",
 * "Detail List"), title and value are the texts shown.
 */
public class LayoutContentModel extends ModelBase {

    /**
     * The same constants serve fromJson and toJson, so changing one renames the key in both
     * directions at once.
     */
    protected static final String JSON_LAYOUT_ID = "layoutId";
    protected static final String JSON_TITLE_KEY = "titleKey";
    protected static final String JSON_TITLE = "title";
    protected static final String JSON_VALUE = "value";

    /**
     * layoutId is a primitive, so it is never null: it reads 0 until set, and toJson puts it
     * unconditionally.
     */
    protected long layoutId;
    protected String titleKey;
    protected String title;
    protected String value;

    public LayoutContentModel() {
    }

    public LayoutContentModel(JSONObject json) throws JSONException {
        super(json);
    }

    public LayoutContentModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        // Adds no defaults for this class's fields; only ModelBase's own default handling runs.
        super.setDefaultValues();
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Each field is set only when JsonHelper.hasKey reports its key, so a partial object
        // updates just the keys it carries and leaves the rest as they were.
        if(JsonHelper.hasKey(json, JSON_LAYOUT_ID)) setLayoutId(JsonHelper.parseLong(json, JSON_LAYOUT_ID));
        if(JsonHelper.hasKey(json, JSON_TITLE_KEY)) setTitleKey(JsonHelper.parseString(json, JSON_TITLE_KEY));
        if(JsonHelper.hasKey(json, JSON_TITLE)) setTitle(JsonHelper.parseString(json, JSON_TITLE));
        if(JsonHelper.hasKey(json, JSON_VALUE)) setValue(JsonHelper.parseString(json, JSON_VALUE));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_LAYOUT_ID, JsonHelper.format(layoutId));
        // Null strings are left out instead of written, so a row whose title is null serializes
        // without a "title" key, and reading that back leaves title untouched.
        if(titleKey != null) json.put(JSON_TITLE_KEY, JsonHelper.format(titleKey));
        if(title != null) json.put(JSON_TITLE, JsonHelper.format(title));
        if(value != null) json.put(JSON_VALUE, JsonHelper.format(value));

        return json;
    }

    /**
     * Keeps list order; an empty list gives an empty array, and a null list or null element throws
     * NullPointerException.
     */
    public static JSONArray toJsonArray(List<LayoutContentModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<LayoutContentModel> fromJsonArray(JSONArray array) throws JSONException {
        List<LayoutContentModel> list = new ArrayList<>();

        // Each element must be a JSON object, or getJSONObject throws JSONException and no list is
        // returned.
        for(int i = 0; i < array.length(); i++) list.add(new LayoutContentModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceling is done wholly by ModelBase; this override writes none of the four fields
        // itself.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    public static final Parcelable.Creator<LayoutContentModel> CREATOR = new Parcelable.Creator<LayoutContentModel>() {

        @Override
        public LayoutContentModel createFromParcel(Parcel source) {
            return new LayoutContentModel(source);
        }

        @Override
        public LayoutContentModel[] newArray(int size) {
            return new LayoutContentModel[size];
        }
    };

}
