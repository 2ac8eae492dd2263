/*
 * Holds one card record's foreign keys, layout and numbering fields, and converts it to and from
 * org.json objects, singly or as lists of PhysicalCardModel. fromJson copies only the keys present
 * in the input, through the setters. toJson always writes the four primitive long fields and
 * writes each boxed or String field only when it is not null. The list helpers build each element
 * through the PhysicalCardModel JSON constructor or its toJson, keeping input order. Parcel
 * handling and default values are left to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.PhysicalCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto-generated data model for record of "PhysicalCard".
 */
public abstract class PhysicalCardModelGenerated extends ModelBase {

    // JSON constants (Keys)
    protected static final String JSON_F_K__EXTERNAL_CARD__ID = "fK_ExternalCard_Id";
    /**
     * Each key is shared by fromJson and toJson, so renaming one changes both the name read and
     * the name written.
     */
    protected static final String JSON_F_K__PARENT_EXTERNAL_CARD__ID = "fK_ParentExternalCard_Id";
    protected static final String JSON_F_K__EXPANSION__ID = "fK_Expansion_Id";
    protected static final String JSON_F_K__RARITY__ID = "fK_Rarity_Id";
    protected static final String JSON_LAYOUT_TYPE = "layoutType";
    protected static final String JSON_FRAME = "frame";
    protected static final String JSON_FULL_ART = "fullArt";
    protected static final String JSON_NUMBER_STR = "numberStr";
    protected static final String JSON_NUMBER = "number";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    // Properties
    protected long fK_ExternalCard_Id;
    /**
     * The parent card key is the only boxed Long among the foreign keys, so it alone can be null
     * and is then omitted by toJson, while the other three long keys are always written.
     */
    protected Long fK_ParentExternalCard_Id;
    protected long fK_Expansion_Id;
    protected long fK_Rarity_Id;
    protected String layoutType;
    protected String frame;
    /**
     * fullArt and number are boxed so that an unset value stays null and is left out of toJson
     * rather than being written as false or 0.
     */
    protected Boolean fullArt;
    protected String numberStr;
    protected Integer number;
    protected long id;
    protected String friendlyId;
    protected String version;

    // Constructors
    // ============

    public PhysicalCardModelGenerated() {
    }

    public PhysicalCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public PhysicalCardModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * Adds no defaults of its own, so unless ModelBase assigns them, the long fields stay 0 and
     * the boxed and String fields stay null.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    // Getters / Setters
    // =================

    public long getFK_ExternalCard_Id() {
        return fK_ExternalCard_Id;
    }

    public void setFK_ExternalCard_Id(long fK_ExternalCard_Id) {
        this.fK_ExternalCard_Id = fK_ExternalCard_Id;
    }

    public Long getFK_ParentExternalCard_Id() {
        return fK_ParentExternalCard_Id;
    }

    public void setFK_ParentExternalCard_Id(Long fK_ParentExternalCard_Id) {
        this.fK_ParentExternalCard_Id = fK_ParentExternalCard_Id;
    }

    public long getFK_Expansion_Id() {
        return fK_Expansion_Id;
    }

    public void setFK_Expansion_Id(long fK_Expansion_Id) {
        this.fK_Expansion_Id = fK_Expansion_Id;
    }

    public long getFK_Rarity_Id() {
        return fK_Rarity_Id;
    }

    public void setFK_Rarity_Id(long fK_Rarity_Id) {
        this.fK_Rarity_Id = fK_Rarity_Id;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public Boolean getFullArt() {
        return fullArt;
    }

    public void setFullArt(Boolean fullArt) {
        this.fullArt = fullArt;
    }

    public String getNumberStr() {
        return numberStr;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    // Convert JSON / Parcels
    // ======================

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Every key is guarded by hasKey, so a key missing from the input leaves the field as it
        // was. Calling fromJson on an existing instance therefore merges into it rather than
        // resetting it.
        if (JsonHelper.hasKey(json, JSON_F_K__EXTERNAL_CARD__ID)) {
            setFK_ExternalCard_Id(JsonHelper.parseLong(json, JSON_F_K__EXTERNAL_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__PARENT_EXTERNAL_CARD__ID)) {
            // Read with the nullable parser because the field is a boxed Long, unlike the
            // primitive keys, which are read with parseLong.
            setFK_ParentExternalCard_Id(JsonHelper.parseNullableLong(json, JSON_F_K__PARENT_EXTERNAL_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__EXPANSION__ID)) {
            setFK_Expansion_Id(JsonHelper.parseLong(json, JSON_F_K__EXPANSION__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__RARITY__ID)) {
            setFK_Rarity_Id(JsonHelper.parseLong(json, JSON_F_K__RARITY__ID));
        }
        if (JsonHelper.hasKey(json, JSON_LAYOUT_TYPE)) {
            setLayoutType(JsonHelper.parseString(json, JSON_LAYOUT_TYPE));
        }
        if (JsonHelper.hasKey(json, JSON_FRAME)) {
            setFrame(JsonHelper.parseString(json, JSON_FRAME));
        }
        if (JsonHelper.hasKey(json, JSON_FULL_ART)) {
            setFullArt(JsonHelper.parseNullableBoolean(json, JSON_FULL_ART));
        }
        if (JsonHelper.hasKey(json, JSON_NUMBER_STR)) {
            setNumberStr(JsonHelper.parseString(json, JSON_NUMBER_STR));
        }
        if (JsonHelper.hasKey(json, JSON_NUMBER)) {
            setNumber(JsonHelper.parseNullableInt(json, JSON_NUMBER));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_F_K__EXTERNAL_CARD__ID, JsonHelper.format(fK_ExternalCard_Id));
        // Null boxed and String fields are skipped, and fromJson ignores missing keys, so a null
        // is not carried across. If this object has no parent key and its JSON is read into an
        // instance whose parent key is 42, that instance keeps 42.
        if (fK_ParentExternalCard_Id != null) {
            json.put(JSON_F_K__PARENT_EXTERNAL_CARD__ID, JsonHelper.format(fK_ParentExternalCard_Id.longValue()));
        }
        json.put(JSON_F_K__EXPANSION__ID, JsonHelper.format(fK_Expansion_Id));
        json.put(JSON_F_K__RARITY__ID, JsonHelper.format(fK_Rarity_Id));
        if (layoutType != null) {
            json.put(JSON_LAYOUT_TYPE, JsonHelper.format(layoutType));
        }
        if (frame != null) {
            json.put(JSON_FRAME, JsonHelper.format(frame));
        }
        if (fullArt != null) {
            json.put(JSON_FULL_ART, JsonHelper.format(fullArt.booleanValue()));
        }
        if (numberStr != null) {
            json.put(JSON_NUMBER_STR, JsonHelper.format(numberStr));
        }
        if (number != null) {
            json.put(JSON_NUMBER, JsonHelper.format(number.intValue()));
        }
        // id is a primitive long, so it is written on every call, as 0 when it was never set.
        json.put(JSON_ID, JsonHelper.format(id));
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (version != null) {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<PhysicalCardModel> items) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        // Converts in list order. An empty list yields an empty array, and a JSONException from
        // any element's toJson aborts the whole conversion.
        for (int index = 0; index < items.size(); index++) {
            jsonArray.put(items.get(index).toJson());
        }

        return jsonArray;
    }

    public static List<PhysicalCardModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<PhysicalCardModel> items = new ArrayList<>();

        for (int index = 0; index < jsonArray.length(); index++) {
            // getJSONObject throws JSONException when an element is not an object, so one bad
            // element fails the whole list instead of being skipped.
            items.add(new PhysicalCardModel(jsonArray.getJSONObject(index)));
        }

        return items;
    }

    /**
     * Only delegates to ModelBase. The fields declared in this class are not written here and are
     * not read by readFromParcel below, so the two sides stay matched.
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
