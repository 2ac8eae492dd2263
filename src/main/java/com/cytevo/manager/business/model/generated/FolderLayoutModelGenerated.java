/*
 * Converts a folder entry between its fields and JSON. fromJson sets only the fields whose keys
 * appear, toJson emits only the non-null fields, and the static array helpers loop these over
 * lists, creating FolderLayoutModel instances since this class is abstract; Parcel work is left to
 * ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.FolderLayoutModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Folder entry of the inventory list: its friendly id, name and cover card layout.
 * layoutId is null when no cover card is set; toJson leaves null fields out.
 */
public abstract class FolderLayoutModelGenerated extends ModelBase {

    /**
     * Protected so subclasses can reuse them; fromJson and toJson both use them.
     */
    protected static final String JSON_FOLDER_FRIENDLY_ID = "folderFriendlyId";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_LAYOUT_ID = "layoutId";

    protected String folderFriendlyId;
    protected String name;
    protected Long layoutId;

    public FolderLayoutModelGenerated() {
        super();
    }

    public FolderLayoutModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public FolderLayoutModelGenerated(Parcel source) {
        super(source);
    }

    /**
     * Adds no defaults, so a new instance has all three fields null.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getFolderFriendlyId() {
        return this.folderFriendlyId;
    }

    public void setFolderFriendlyId(String value) {
        this.folderFriendlyId = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Long getLayoutId() {
        return this.layoutId;
    }

    public void setLayoutId(Long value) {
        this.layoutId = value;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (JsonHelper.hasKey(jsonObject, JSON_FOLDER_FRIENDLY_ID)) {
            this.setFolderFriendlyId(JsonHelper.parseString(jsonObject, JSON_FOLDER_FRIENDLY_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_NAME)) {
            this.setName(JsonHelper.parseString(jsonObject, JSON_NAME));
        }

        // Each read is guarded by hasKey: a key missing from the input leaves that field as it
        // was, so reusing an instance can mix old and new values.
        if (JsonHelper.hasKey(jsonObject, JSON_LAYOUT_ID)) {
            this.setLayoutId(JsonHelper.parseNullableLong(jsonObject, JSON_LAYOUT_ID));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (this.folderFriendlyId != null) {
            jsonObject.put(JSON_FOLDER_FRIENDLY_ID, JsonHelper.format(this.folderFriendlyId));
        }

        if (this.name != null) {
            jsonObject.put(JSON_NAME, JsonHelper.format(this.name));
        }

        // Example: folderFriendlyId set, name set and layoutId null give a JSON object with two
        // keys; the unboxing with longValue runs only past this null check.
        if (this.layoutId != null) {
            jsonObject.put(JSON_LAYOUT_ID, JsonHelper.format(this.layoutId.longValue()));
        }

        return jsonObject;
    }

    public static JSONArray toJsonArray(List<FolderLayoutModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Keeps list order; an empty list gives an empty array, while a null list or element
        // throws NullPointerException.
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    public static List<FolderLayoutModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<FolderLayoutModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            // A non-object element makes getJSONObject throw JSONException, and the method then
            // returns nothing at all.
            models.add(new FolderLayoutModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what ModelBase writes; Parcel values are read back by position, so anything
        // added here needs a matching read in readFromParcel in the same order.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
