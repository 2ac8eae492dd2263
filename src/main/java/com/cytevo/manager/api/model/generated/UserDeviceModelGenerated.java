/*
 * Holds one user-device record as typed fields and converts it to and from a JSONObject, with
 * static helpers for lists. fromJson copies only the keys present in the object through the
 * setters, including three Date fields parsed by JsonHelper.parseDate and two enums parsed by
 * class. toJson builds a fresh object each time. It writes installationId, platform, lastOpenDate
 * and nextSyncType unconditionally, and writes every other field only when it is non-null.
 * Parceling is delegated entirely to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.enumeration.PlatformType;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.SyncTypeEnumServiceEnum;
import com.cytevo.manager.api.model.UserDeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so it cannot be instantiated directly; fromJsonArray produces UserDeviceModel objects,
 * and toJsonArray accepts them.
 */
@SuppressWarnings("unused")
public abstract class UserDeviceModelGenerated extends ModelBase {
    /**
     * Key names that fromJson reads and toJson writes, so changing one alters the wire format in
     * both directions.
     */
    protected static final String JSON_INSTALLATION_ID = "installationId";
    protected static final String JSON_FIREBASE_INSTANCE_ID = "firebaseInstanceId";
    protected static final String JSON_PLATFORM = "platform";
    protected static final String JSON_LAST_OPEN_DATE = "lastOpenDate";
    protected static final String JSON_NEXT_SYNC_TYPE = "nextSyncType";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_DEVICE_MODEL = "deviceModel";
    protected static final String JSON_ENABLED = "enabled";
    protected static final String JSON_DATABASE_REQUEST_DATE = "databaseRequestDate";
    protected static final String JSON_LOG_REQUEST_DATE = "logRequestDate";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    protected String installationId;
    protected String firebaseInstanceId;
    /**
     * platform and nextSyncType receive non-null starting values in setDefaultValues, but fromJson
     * can replace them with whatever parseEnum returns.
     */
    protected PlatformType platform;
    /**
     * Dates are held as java.util.Date. Their text form on the wire is decided by
     * JsonHelper.parseDate when reading and JsonHelper.format when writing.
     */
    protected Date lastOpenDate;
    protected SyncTypeEnumServiceEnum nextSyncType;
    protected String name;
    protected String deviceModel;
    /**
     * Boxed so it can be null. setDefaultValues sets it to true, and toJson drops the key while it
     * is null.
     */
    protected Boolean enabled;
    protected Date databaseRequestDate;
    protected Date logRequestDate;
    /**
     * updatedAt, deleted, friendlyId and version follow the same pattern in both directions:
     * nullable, read only when present, and written only when non-null.
     */
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected String version;

    public UserDeviceModelGenerated() {
        super();
    }

    public UserDeviceModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public UserDeviceModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * The superclass defaults run first, then platform becomes Unknown, the next sync type
     * FullSync and enabled true. The remaining fields, including all three dates, start as null.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();

        setPlatform(PlatformType.Unknown);
        setNextSyncType(SyncTypeEnumServiceEnum.FullSync);
        setEnabled(true);
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String value) {
        installationId = value;
    }

    public String getFirebaseInstanceId() {
        return firebaseInstanceId;
    }

    public void setFirebaseInstanceId(String value) {
        firebaseInstanceId = value;
    }

    public PlatformType getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformType value) {
        platform = value;
    }

    public Date getLastOpenDate() {
        return lastOpenDate;
    }

    public void setLastOpenDate(Date value) {
        lastOpenDate = value;
    }

    public SyncTypeEnumServiceEnum getNextSyncType() {
        return nextSyncType;
    }

    public void setNextSyncType(SyncTypeEnumServiceEnum value) {
        nextSyncType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String value) {
        deviceModel = value;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        enabled = value;
    }

    public Date getDatabaseRequestDate() {
        return databaseRequestDate;
    }

    public void setDatabaseRequestDate(Date value) {
        databaseRequestDate = value;
    }

    public Date getLogRequestDate() {
        return logRequestDate;
    }

    public void setLogRequestDate(Date value) {
        logRequestDate = value;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer value) {
        updatedAt = value;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean value) {
        deleted = value;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String value) {
        friendlyId = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * Each field is set only if its key is present. Applying {"name":"Tablet"} to an existing
     * instance therefore changes name alone and leaves platform, the dates and the rest as they
     * were.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_INSTALLATION_ID)) {
            setInstallationId(JsonHelper.parseString(json, JSON_INSTALLATION_ID));
        }
        if (JsonHelper.hasKey(json, JSON_FIREBASE_INSTANCE_ID)) {
            setFirebaseInstanceId(JsonHelper.parseString(json, JSON_FIREBASE_INSTANCE_ID));
        }
        if (JsonHelper.hasKey(json, JSON_PLATFORM)) {
            setPlatform(JsonHelper.parseEnum(json, JSON_PLATFORM, PlatformType.class));
        }
        if (JsonHelper.hasKey(json, JSON_LAST_OPEN_DATE)) {
            setLastOpenDate(JsonHelper.parseDate(json, JSON_LAST_OPEN_DATE));
        }
        if (JsonHelper.hasKey(json, JSON_NEXT_SYNC_TYPE)) {
            setNextSyncType(JsonHelper.parseEnum(json, JSON_NEXT_SYNC_TYPE, SyncTypeEnumServiceEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_NAME)) {
            setName(JsonHelper.parseString(json, JSON_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_DEVICE_MODEL)) {
            setDeviceModel(JsonHelper.parseString(json, JSON_DEVICE_MODEL));
        }
        if (JsonHelper.hasKey(json, JSON_ENABLED)) {
            // Read with the nullable parser to match the boxed Boolean field.
            setEnabled(JsonHelper.parseNullableBoolean(json, JSON_ENABLED));
        }
        if (JsonHelper.hasKey(json, JSON_DATABASE_REQUEST_DATE)) {
            setDatabaseRequestDate(JsonHelper.parseDate(json, JSON_DATABASE_REQUEST_DATE));
        }
        if (JsonHelper.hasKey(json, JSON_LOG_REQUEST_DATE)) {
            setLogRequestDate(JsonHelper.parseDate(json, JSON_LOG_REQUEST_DATE));
        }

        if (JsonHelper.hasKey(json, JSON_UPDATED_AT)) {
            // parseNullableInt keeps updatedAt as a boxed Integer, which toJson later guards with
            // a null check.
            setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        }
        if (JsonHelper.hasKey(json, JSON_DELETED)) {
            setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    /**
     * Because four fields are written with no null check, a device with only installationId set
     * still produces the platform, lastOpenDate and nextSyncType keys. Optional fields such as
     * name or logRequestDate are left out in that case.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Written unconditionally, unlike the next field, so the key appears even when
        // installationId is null, in whatever form JsonHelper.format gives for null.
        json.put(JSON_INSTALLATION_ID, JsonHelper.format(installationId));
        if (firebaseInstanceId != null) {
            json.put(JSON_FIREBASE_INSTANCE_ID, JsonHelper.format(firebaseInstanceId));
        }
        // platform, lastOpenDate and nextSyncType are likewise written without a null check.
        // Unlike the two enums, lastOpenDate gets no starting value from setDefaultValues.
        json.put(JSON_PLATFORM, JsonHelper.format(platform));
        json.put(JSON_LAST_OPEN_DATE, JsonHelper.format(lastOpenDate));
        json.put(JSON_NEXT_SYNC_TYPE, JsonHelper.format(nextSyncType));
        if (name != null) {
            json.put(JSON_NAME, JsonHelper.format(name));
        }
        if (deviceModel != null) {
            json.put(JSON_DEVICE_MODEL, JsonHelper.format(deviceModel));
        }
        if (enabled != null) {
            // The null check is needed because booleanValue() on a null Boolean throws
            // NullPointerException; the same guard protects updatedAt and deleted below.
            json.put(JSON_ENABLED, JsonHelper.format(enabled.booleanValue()));
        }
        if (databaseRequestDate != null) {
            // The optional dates are written only when set, so an unset databaseRequestDate or
            // logRequestDate leaves no key at all.
            json.put(JSON_DATABASE_REQUEST_DATE, JsonHelper.format(databaseRequestDate));
        }
        if (logRequestDate != null) {
            json.put(JSON_LOG_REQUEST_DATE, JsonHelper.format(logRequestDate));
        }

        if (updatedAt != null) {
            json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        }
        if (deleted != null) {
            json.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        }
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (version != null) {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }
        return json;
    }

    /**
     * Serializes elements in list order through each one's toJson. An empty list gives an empty
     * array, and a null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<UserDeviceModel> list) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            result.put(list.get(i).toJson());
        }
        return result;
    }

    /**
     * Creates one UserDeviceModel per index. A non-object element makes getJSONObject throw
     * JSONException, so no partial list is returned.
     */
    public static List<UserDeviceModel> fromJsonArray(JSONArray array) throws JSONException {
        List<UserDeviceModel> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(new UserDeviceModel(array.getJSONObject(i)));
        }
        return result;
    }

    /**
     * Adds nothing to the superclass, so this override writes none of the fields declared in this
     * class to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Likewise restores only what the superclass reads.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
