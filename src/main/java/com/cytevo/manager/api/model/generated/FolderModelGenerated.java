/*
 * Holds a folder's name, cover card, access setting, ordering and sync fields, and maps them to
 * and from org.json objects. fromJson copies only the keys that are present. toJson writes name,
 * cover card id and access every time and skips updatedAt, deleted, friendlyId, order and version
 * while they are null. The static helpers convert whole lists, building each FolderModel from its
 * JSONObject, while the constructors and parcel overrides just delegate to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.model.FolderModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FolderModelGenerated extends ModelBase {

    public FolderModelGenerated() {

    }

    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    protected static final String JSON_DELETED = "deleted";

    protected static final String JSON_NAME = "name";
    protected static final String JSON_F_K__COVER_CARD__ID = "fK_CoverCard_Id";
    protected static final String JSON_ACCESS = "access";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_ORDER = "order";

    // User-given name of this Folder
    protected String name;

    // Cover card of this Folder for the UI
    protected long fK_CoverCard_Id;

    // Access-rights of this Folder
    protected AccessEnumServiceEnum access;

    // Unix timestamp of the last time the folder was updated
    protected Integer updatedAt;

    // Whether this object has been deleted
    protected Boolean deleted;

    /**
     * Nullable; toJson writes the friendlyId key only while this is set.
     */
    protected String friendlyId;

    // Ordering of Folders on the Client
    protected Long order;
    /**
     * Follows the same rule as friendlyId: it is written only when non-null and read only when its
     * key exists.
     */
    protected String version;

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        // A new folder starts as PrivateAccess, after the base defaults, until fromJson or
        // setAccess replaces it; fK_CoverCard_Id starts at 0 and order at null.
        setAccess(AccessEnumServiceEnum.PrivateAccess);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFK_CoverCard_Id() {
        return fK_CoverCard_Id;
    }

    public void setFK_CoverCard_Id(long fK_CoverCard_Id) {
        this.fK_CoverCard_Id = fK_CoverCard_Id;
    }

    public AccessEnumServiceEnum getAccess() {
        return access;
    }

    public void setAccess(AccessEnumServiceEnum access) {
        this.access = access;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Keys missing from the JSON leave the matching fields untouched, so applying {"name":
        // "Trades"} renames a folder while keeping its access, order and other fields.
        if(JsonHelper.hasKey(json, JSON_NAME)) setName(JsonHelper.parseString(json, JSON_NAME));
        if(JsonHelper.hasKey(json, JSON_F_K__COVER_CARD__ID)) setFK_CoverCard_Id(JsonHelper.parseLong(json, JSON_F_K__COVER_CARD__ID));
        if(JsonHelper.hasKey(json, JSON_ACCESS)) setAccess(JsonHelper.parseEnum(json, JSON_ACCESS, AccessEnumServiceEnum.class));
        if(JsonHelper.hasKey(json, JSON_UPDATED_AT)) setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        if(JsonHelper.hasKey(json, JSON_DELETED)) setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        // order is read with parseNullableLong to fit its Long field, whereas the primitive
        // fK_CoverCard_Id uses parseLong.
        if(JsonHelper.hasKey(json, JSON_ORDER)) setOrder(JsonHelper.parseNullableLong(json, JSON_ORDER));
        if(JsonHelper.hasKey(json, JSON_VERSION)) setVersion(JsonHelper.parseString(json, JSON_VERSION));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // name, cover card id and access are put with no null check, so these three keys appear in
        // every output; a folder with no cover card set still writes fK_CoverCard_Id as 0.
        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_F_K__COVER_CARD__ID, JsonHelper.format(fK_CoverCard_Id));
        json.put(JSON_ACCESS, JsonHelper.format(access));
        if(updatedAt != null) json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        if(deleted != null) json.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        if(friendlyId != null) json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        // order is unboxed only after its null check, so a folder without an order produces no
        // "order" key rather than a NullPointerException.
        if(order != null) json.put(JSON_ORDER, JsonHelper.format(order.longValue()));
        if(version != null) json.put(JSON_VERSION, JsonHelper.format(version));

        return json;
    }

    public static JSONArray toJsonArray(List<FolderModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Converts in list order; the first element whose toJson throws stops the conversion and
        // the exception propagates.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<FolderModel> fromJsonArray(JSONArray array) throws JSONException {
        List<FolderModel> list = new ArrayList<>();

        // Each element must be a JSON object; otherwise getJSONObject throws JSONException and no
        // list is returned.
        for(int i = 0; i < array.length(); i++) list.add(new FolderModel(array.getJSONObject(i)));

        return list;
    }

    public FolderModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public FolderModelGenerated(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }
}
