/*
 * Models a deck record: a name, a cover-card reference, a card count, a deleted flag, a nullable
 * updatedAt, an access level, and the id, friendlyId, order and version members also found on
 * alert cards. JSON conversion is built on top of ModelBase. setDefaultValues makes PrivateAccess
 * the default access. fromJson overwrites only fields whose keys are present, and toJson omits
 * updatedAt, friendlyId, order and version when null but writes the rest, access included. The
 * static helpers apply the same conversion across lists and arrays.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.enumeration.AccessEnumAppEnum;
import com.cytevo.manager.business.model.AppDeckModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public abstract class AppDeckModelGenerated extends ModelBase {

    protected static final String JSON_NAME = "name";
    protected static final String JSON_F_K__COVER_CARD__ID = "fK_CoverCard_Id";
    protected static final String JSON_CARD_QUANTITY = "cardQuantity";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_ACCESS = "access";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ORDER = "order";
    protected static final String JSON_VERSION = "version";

    protected String name;
    /**
     * fK_CoverCard_Id is an int, not a long like id, so it is parsed with parseInt and cannot hold
     * values beyond int range.
     */
    protected int fK_CoverCard_Id;
    protected int cardQuantity;
    /**
     * deleted is a primitive boolean, false by default, and toJson always writes it.
     */
    protected boolean deleted;
    protected Integer updatedAt;
    protected AccessEnumAppEnum access;
    protected long id;
    protected String friendlyId;
    protected Long order;
    protected String version;

    /**
     * Runs ModelBase's defaults first, then sets access to PrivateAccess. Once defaults have been
     * applied, access stays PrivateAccess until setAccess or an access key in fromJson changes it.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        setAccess(AccessEnumAppEnum.PrivateAccess);
    }

    public AppDeckModelGenerated() {
        super();
    }

    public AppDeckModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public AppDeckModelGenerated(Parcel in) {
        super(in);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public int getFK_CoverCard_Id() {
        return fK_CoverCard_Id;
    }

    public void setFK_CoverCard_Id(int value) {
        fK_CoverCard_Id = value;
    }

    public int getCardQuantity() {
        return cardQuantity;
    }

    public void setCardQuantity(int value) {
        cardQuantity = value;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        deleted = value;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer value) {
        updatedAt = value;
    }

    public AccessEnumAppEnum getAccess() {
        return access;
    }

    public void setAccess(AccessEnumAppEnum value) {
        access = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String value) {
        friendlyId = value;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long value) {
        order = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * As in the other models, absent keys leave fields unchanged, so input without an access key
     * keeps PrivateAccess if defaults were applied.
     */
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_NAME)) {
            setName(JsonHelper.parseString(json, JSON_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__COVER_CARD__ID)) {
            setFK_CoverCard_Id(JsonHelper.parseInt(json, JSON_F_K__COVER_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_CARD_QUANTITY)) {
            setCardQuantity(JsonHelper.parseInt(json, JSON_CARD_QUANTITY));
        }
        if (JsonHelper.hasKey(json, JSON_DELETED)) {
            setDeleted(JsonHelper.parseBoolean(json, JSON_DELETED));
        }
        if (JsonHelper.hasKey(json, JSON_UPDATED_AT)) {
            setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        }
        if (JsonHelper.hasKey(json, JSON_ACCESS)) {
            // parseEnum is given AccessEnumAppEnum.class so it can return a constant of that type
            // from the JSON value.
            setAccess(JsonHelper.parseEnum(json, JSON_ACCESS, AccessEnumAppEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_ORDER)) {
            setOrder(JsonHelper.parseNullableLong(json, JSON_ORDER));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    /**
     * access is written even when null, unlike updatedAt, friendlyId, order and version, which are
     * skipped when null. Example: a deck with updatedAt null and order 3 produces an order key
     * holding 3 and no updatedAt key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_F_K__COVER_CARD__ID, JsonHelper.format(fK_CoverCard_Id));
        json.put(JSON_CARD_QUANTITY, JsonHelper.format(cardQuantity));
        json.put(JSON_DELETED, JsonHelper.format(deleted));
        if (updatedAt != null) {
            // intValue() unboxes after the null check, so format is called with an int.
            json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        }
        json.put(JSON_ACCESS, JsonHelper.format(access));
        json.put(JSON_ID, JsonHelper.format(id));
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (order != null) {
            json.put(JSON_ORDER, JsonHelper.format(order.longValue()));
        }
        if (version != null) {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<AppDeckModel> list) throws JSONException {
        JSONArray array = new JSONArray();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i).toJson());
        }
        return array;
    }

    /**
     * Builds AppDeckModel instances in array order. A JSONException from a non-object element
     * stops the loop, and no list is returned.
     */
    public static List<AppDeckModel> fromJsonArray(JSONArray array) throws JSONException {
        List<AppDeckModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AppDeckModel(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * Parcel writing and reading are both left to ModelBase, and neither override adds any field
     * of this class.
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
