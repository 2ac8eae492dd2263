package com.cytevo.manager.api.wrapper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One local change waiting to be sent by the sync: the entity type, its friendly id, the entity
 * as JSON, whether it was deleted and when it was last updated. It is sent in the same shape as
 * SyncDataModel is read back.
 */
public class SyncEntityWrapper {

    protected static final String JSON_ENTITY_TYPE = "entityType";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ENTITY = "entity";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_UPDATED_AT = "updatedAt";

    private final String entityType;
    private final String friendlyId;
    private final JSONObject entity;
    private final boolean deleted;
    private final int updatedAt;

    public SyncEntityWrapper(String entityType, String friendlyId, JSONObject entity, boolean deleted, int updatedAt) {
        this.entityType = entityType;
        this.friendlyId = friendlyId;
        this.entity = entity;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public JSONObject getEntity() {
        return entity;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ENTITY_TYPE, entityType);
        json.put(JSON_FRIENDLY_ID, friendlyId);
        json.put(JSON_ENTITY, entity == null ? new JSONObject() : entity);
        json.put(JSON_DELETED, deleted);
        json.put(JSON_UPDATED_AT, updatedAt);
        return json;
    }

    /**
     * Keeps list order. Every element must be a SyncEntityWrapper.
     */
    public static JSONArray toJsonArray(List entities) throws JSONException {
        JSONArray array = new JSONArray();

        for (Object entity : entities) array.put(((SyncEntityWrapper) entity).toJson());

        return array;
    }
}
