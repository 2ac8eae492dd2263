/*
 * Wraps one synced change record and converts it to and from org.json. fromJson reads each present
 * key, toJson writes each non-null field back under the same key, and the static helpers do this
 * for whole arrays. Every field is a reference type, so null means the key was absent and it is
 * left out again on output. Parceling is left to ModelBase.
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
 * One synced change of the user's collection: the entity type ("Folder", "FolderCard", "Deck",
 * "DeckCard", "WishList", "WishListCard", "AlertCard", "Preferences"), its friendly id, the entity
 * as JSON, and the server time (syncDate) at which the change was stored.
 */
public class SyncDataModel extends ModelBase {

    /**
     * One constant per key serves both fromJson and toJson, so each key name is defined once for
     * both directions.
     */
    protected static final String JSON_ENTITY_TYPE = "entityType";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ENTITY = "entity";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_SYNC_DATE = "syncDate";

    protected String entityType;
    protected String friendlyId;
    /**
     * The entity is held as a raw JSONObject; this class does not interpret its contents.
     */
    protected JSONObject entity;
    /**
     * The boxed types let deleted and updatedAt be null, which marks them unset and keeps them out
     * of toJson.
     */
    protected Boolean deleted;
    protected Integer updatedAt;
    /**
     * syncDate is kept as the string received; no date parsing happens here.
     */
    protected String syncDate;

    public SyncDataModel() {
    }

    public SyncDataModel(JSONObject json) throws JSONException {
        super(json);
    }

    public SyncDataModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public JSONObject getEntity() {
        return entity;
    }

    public void setEntity(JSONObject entity) {
        this.entity = entity;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if(JsonHelper.hasKey(json, JSON_ENTITY_TYPE)) setEntityType(JsonHelper.parseString(json, JSON_ENTITY_TYPE));
        if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        // entity is read with getJSONObject directly, not through JsonHelper, so a value there
        // that is not a JSON object makes this throw JSONException.
        if(JsonHelper.hasKey(json, JSON_ENTITY)) setEntity(json.getJSONObject(JSON_ENTITY));
        if(JsonHelper.hasKey(json, JSON_DELETED)) setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        if(JsonHelper.hasKey(json, JSON_UPDATED_AT)) setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        if(JsonHelper.hasKey(json, JSON_SYNC_DATE)) setSyncDate(JsonHelper.parseString(json, JSON_SYNC_DATE));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if(entityType != null) json.put(JSON_ENTITY_TYPE, JsonHelper.format(entityType));
        if(friendlyId != null) json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        // entity is put as a nested object without JsonHelper.format, unlike every other field
        // here.
        if(entity != null) json.put(JSON_ENTITY, entity);
        // Unboxing happens only after the null check; calling booleanValue or intValue on a null
        // wrapper would throw NullPointerException.
        if(deleted != null) json.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        // Example: a record with deleted true and updatedAt null produces a deleted key and no
        // updatedAt key.
        if(updatedAt != null) json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        if(syncDate != null) json.put(JSON_SYNC_DATE, JsonHelper.format(syncDate));

        return json;
    }

    public static JSONArray toJsonArray(List<SyncDataModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Keeps list order; a null element would throw NullPointerException from toJson.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<SyncDataModel> fromJsonArray(JSONArray array) throws JSONException {
        List<SyncDataModel> list = new ArrayList<>();

        // Each element goes through the JSON constructor; a non-object element makes getJSONObject
        // throw JSONException, and no list is returned.
        for(int i = 0; i < array.length(); i++) list.add(new SyncDataModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel content is whatever ModelBase writes; none of the six fields is written by this
        // override.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    public static final Parcelable.Creator<SyncDataModel> CREATOR = new Parcelable.Creator<SyncDataModel>() {

        @Override
        public SyncDataModel createFromParcel(Parcel source) {
            return new SyncDataModel(source);
        }

        @Override
        public SyncDataModel[] newArray(int size) {
            return new SyncDataModel[size];
        }
    };

}
