/*
 * Carries the six positioned header texts of a card layout for one language, identified by id and
 * layoutId, and maps them to and from org.json. fromJson copies each key that JsonHelper.hasKey
 * reports. toJson puts the two ids unconditionally and the strings only when they are set. The
 * static helpers apply the same conversion to each array element, and Parcel handling and default
 * values come from ModelBase unchanged.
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
 * Header texts of a card layout in one language, by their place on the card: name top left, cost top
 * right, type middle left, set and rarity middle right, power or loyalty bottom right.
 */
public class LayoutInfoModel extends ModelBase {

    /**
     * Key names are shared by fromJson and toJson, so the JSON shape is defined here once; a
     * change to any constant alters both reading and writing.
     */
    protected static final String JSON_ID = "id";
    protected static final String JSON_LAYOUT_ID = "layoutId";
    protected static final String JSON_LANGUAGE_CODE = "languageCode";
    protected static final String JSON_TOP_LEFT = "topLeft";
    protected static final String JSON_TOP_RIGHT = "topRight";
    protected static final String JSON_MIDDLE_LEFT = "middleLeft";
    protected static final String JSON_MIDDLE_RIGHT = "middleRight";
    protected static final String JSON_BOTTOM_LEFT = "bottomLeft";
    protected static final String JSON_BOTTOM_RIGHT = "bottomRight";

    /**
     * id and layoutId are primitives: they start at 0, cannot be null, and toJson puts them
     * unconditionally, so a model with no id yet goes out with an id of 0.
     */
    protected long id;
    protected long layoutId;
    /**
     * languageCode is kept as given; nothing here checks its format or case.
     */
    protected String languageCode;
    /**
     * The six position texts may each be null on their own; a null one is simply skipped on
     * output.
     */
    protected String topLeft;
    protected String topRight;
    protected String middleLeft;
    protected String middleRight;
    protected String bottomLeft;
    protected String bottomRight;

    public LayoutInfoModel() {
    }

    public LayoutInfoModel(JSONObject json) throws JSONException {
        super(json);
    }

    public LayoutInfoModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        // Adds no defaults for this class's fields; only ModelBase's own default handling runs.
        super.setDefaultValues();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(String topLeft) {
        this.topLeft = topLeft;
    }

    public String getTopRight() {
        return topRight;
    }

    public void setTopRight(String topRight) {
        this.topRight = topRight;
    }

    public String getMiddleLeft() {
        return middleLeft;
    }

    public void setMiddleLeft(String middleLeft) {
        this.middleLeft = middleLeft;
    }

    public String getMiddleRight() {
        return middleRight;
    }

    public void setMiddleRight(String middleRight) {
        this.middleRight = middleRight;
    }

    public String getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(String bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public String getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(String bottomRight) {
        this.bottomRight = bottomRight;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Reads are independent per key: a missing key leaves its field at the current value, so
        // calling fromJson on a filled model merges rather than replaces.
        if(JsonHelper.hasKey(json, JSON_ID)) setId(JsonHelper.parseLong(json, JSON_ID));
        if(JsonHelper.hasKey(json, JSON_LAYOUT_ID)) setLayoutId(JsonHelper.parseLong(json, JSON_LAYOUT_ID));
        if(JsonHelper.hasKey(json, JSON_LANGUAGE_CODE)) setLanguageCode(JsonHelper.parseString(json, JSON_LANGUAGE_CODE));
        if(JsonHelper.hasKey(json, JSON_TOP_LEFT)) setTopLeft(JsonHelper.parseString(json, JSON_TOP_LEFT));
        if(JsonHelper.hasKey(json, JSON_TOP_RIGHT)) setTopRight(JsonHelper.parseString(json, JSON_TOP_RIGHT));
        if(JsonHelper.hasKey(json, JSON_MIDDLE_LEFT)) setMiddleLeft(JsonHelper.parseString(json, JSON_MIDDLE_LEFT));
        if(JsonHelper.hasKey(json, JSON_MIDDLE_RIGHT)) setMiddleRight(JsonHelper.parseString(json, JSON_MIDDLE_RIGHT));
        if(JsonHelper.hasKey(json, JSON_BOTTOM_LEFT)) setBottomLeft(JsonHelper.parseString(json, JSON_BOTTOM_LEFT));
        if(JsonHelper.hasKey(json, JSON_BOTTOM_RIGHT)) setBottomRight(JsonHelper.parseString(json, JSON_BOTTOM_RIGHT));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, JsonHelper.format(id));
        json.put(JSON_LAYOUT_ID, JsonHelper.format(layoutId));
        // Example: with languageCode "en", topLeft set and the other five texts null, the result
        // holds only id, layoutId, languageCode and topLeft.
        if(languageCode != null) json.put(JSON_LANGUAGE_CODE, JsonHelper.format(languageCode));
        if(topLeft != null) json.put(JSON_TOP_LEFT, JsonHelper.format(topLeft));
        if(topRight != null) json.put(JSON_TOP_RIGHT, JsonHelper.format(topRight));
        if(middleLeft != null) json.put(JSON_MIDDLE_LEFT, JsonHelper.format(middleLeft));
        if(middleRight != null) json.put(JSON_MIDDLE_RIGHT, JsonHelper.format(middleRight));
        if(bottomLeft != null) json.put(JSON_BOTTOM_LEFT, JsonHelper.format(bottomLeft));
        if(bottomRight != null) json.put(JSON_BOTTOM_RIGHT, JsonHelper.format(bottomRight));

        return json;
    }

    public static JSONArray toJsonArray(List<LayoutInfoModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Output order matches list order, with one JSON object per model; an empty list yields an
        // empty array.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<LayoutInfoModel> fromJsonArray(JSONArray array) throws JSONException {
        List<LayoutInfoModel> list = new ArrayList<>();

        // Each entry is built through the JSON constructor; a non-object entry makes getJSONObject
        // throw JSONException, and no list is returned.
        for(int i = 0; i < array.length(); i++) list.add(new LayoutInfoModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No field of this class is written here; what goes into the parcel is decided by
        // ModelBase alone.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    /**
     * Static CREATOR required by Parcelable; it rebuilds through the Parcel constructor, and
     * newArray returns size null slots.
     */
    public static final Parcelable.Creator<LayoutInfoModel> CREATOR = new Parcelable.Creator<LayoutInfoModel>() {

        @Override
        public LayoutInfoModel createFromParcel(Parcel source) {
            return new LayoutInfoModel(source);
        }

        @Override
        public LayoutInfoModel[] newArray(int size) {
            return new LayoutInfoModel[size];
        }
    };

}
