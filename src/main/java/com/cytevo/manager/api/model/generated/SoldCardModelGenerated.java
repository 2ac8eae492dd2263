/*
 * Holds one sold-card record as typed fields and converts it to and from a JSONObject, with static
 * helpers for lists. fromJson copies only the keys present in the object through the setters, so
 * it can update an existing instance in place. toJson builds a fresh object each time; it always
 * writes the primitive fields and condition, and skips the other reference fields while they are
 * null. The list helpers pass each element through the single-object methods, and parceling is
 * left wholly to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.SoldCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so it cannot be instantiated directly; fromJsonArray produces SoldCardModel objects,
 * and toJsonArray accepts them.
 */
@SuppressWarnings("unused")
public abstract class SoldCardModelGenerated extends ModelBase {
    /**
     * Key names that fromJson reads and toJson writes, so renaming one changes the wire format in
     * both directions at once.
     */
    protected static final String JSON_F_K__FOLDER__FRIENDLY_ID = "fK_Folder_FriendlyId";
    protected static final String JSON_FOLDER_NAME = "folderName";
    protected static final String JSON_F_K__PHYSICAL_CARD__ID = "fK_PhysicalCard_Id";
    protected static final String JSON_F_K__GAME_CARD__ID = "fK_GameCard_Id";
    protected static final String JSON_F_K__PRINTING__ID = "fK_Printing_Id";
    protected static final String JSON_CONDITION = "condition";
    protected static final String JSON_F_K__LANGUAGE__ID = "fK_Language_Id";
    protected static final String JSON_ALTERED = "altered";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_PRICE_BOUGHT = "priceBought";
    protected static final String JSON_DATE_BOUGHT = "dateBought";
    protected static final String JSON_PRICE_SOLD = "priceSold";
    protected static final String JSON_DATE_SOLD = "dateSold";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    /**
     * Reference-typed fields such as this String may be null, and toJson then leaves their key out
     * (condition is the one exception).
     */
    protected String fK_Folder_FriendlyId;
    protected String folderName;
    /**
     * Primitive fields such as this one cannot be null and hold 0 until set. toJson writes them on
     * every call, so on a fresh instance a key that was missing from the input comes back out as
     * 0.
     */
    protected long fK_PhysicalCard_Id;
    protected long fK_GameCard_Id;
    protected long fK_Printing_Id;
    protected ConditionEnumServiceEnum condition;
    protected long fK_Language_Id;
    /**
     * Boxed so it can be null. setDefaultValues sets it to false, and toJson omits the key while
     * it is null.
     */
    protected Boolean altered;
    protected int quantity;
    protected int priceBought;
    protected int dateBought;
    protected int priceSold;
    protected int dateSold;
    /**
     * updatedAt, deleted, friendlyId and version are handled alike in both directions: they are
     * nullable, read only when their key is present, and written only when non-null.
     */
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected String version;

    public SoldCardModelGenerated() {
        super();
    }

    public SoldCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public SoldCardModelGenerated(Parcel in) {
        super(in);
    }

    /**
     * The superclass defaults run first, then altered is forced to false. Only altered gets a
     * starting value here; the other fields keep Java's defaults of null or 0.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();

        setAltered(false);
    }

    public String getFK_Folder_FriendlyId() {
        return fK_Folder_FriendlyId;
    }

    public void setFK_Folder_FriendlyId(String value) {
        fK_Folder_FriendlyId = value;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String value) {
        folderName = value;
    }

    public long getFK_PhysicalCard_Id() {
        return fK_PhysicalCard_Id;
    }

    public void setFK_PhysicalCard_Id(long value) {
        fK_PhysicalCard_Id = value;
    }

    public long getFK_GameCard_Id() {
        return fK_GameCard_Id;
    }

    public void setFK_GameCard_Id(long value) {
        fK_GameCard_Id = value;
    }

    public long getFK_Printing_Id() {
        return fK_Printing_Id;
    }

    public void setFK_Printing_Id(long value) {
        fK_Printing_Id = value;
    }

    public ConditionEnumServiceEnum getCondition() {
        return condition;
    }

    public void setCondition(ConditionEnumServiceEnum value) {
        condition = value;
    }

    public long getFK_Language_Id() {
        return fK_Language_Id;
    }

    public void setFK_Language_Id(long value) {
        fK_Language_Id = value;
    }

    public Boolean getAltered() {
        return altered;
    }

    public void setAltered(Boolean value) {
        altered = value;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int value) {
        quantity = value;
    }

    public int getPriceBought() {
        return priceBought;
    }

    public void setPriceBought(int value) {
        priceBought = value;
    }

    public int getDateBought() {
        return dateBought;
    }

    public void setDateBought(int value) {
        dateBought = value;
    }

    public int getPriceSold() {
        return priceSold;
    }

    public void setPriceSold(int value) {
        priceSold = value;
    }

    public int getDateSold() {
        return dateSold;
    }

    public void setDateSold(int value) {
        dateSold = value;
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
     * Each key is checked before it is read. A partial object such as {"quantity":3} therefore
     * sets quantity to 3 and leaves every other field with the value it already held, rather than
     * resetting it.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_F_K__FOLDER__FRIENDLY_ID)) {
            setFK_Folder_FriendlyId(JsonHelper.parseString(json, JSON_F_K__FOLDER__FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_FOLDER_NAME)) {
            setFolderName(JsonHelper.parseString(json, JSON_FOLDER_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__PHYSICAL_CARD__ID)) {
            setFK_PhysicalCard_Id(JsonHelper.parseLong(json, JSON_F_K__PHYSICAL_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__GAME_CARD__ID)) {
            setFK_GameCard_Id(JsonHelper.parseLong(json, JSON_F_K__GAME_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__PRINTING__ID)) {
            setFK_Printing_Id(JsonHelper.parseLong(json, JSON_F_K__PRINTING__ID));
        }
        if (JsonHelper.hasKey(json, JSON_CONDITION)) {
            // The name is turned into a ConditionEnumServiceEnum by JsonHelper.parseEnum, given
            // the enum class, so the outcome for an unrecognised name is decided there.
            setCondition(JsonHelper.parseEnum(json, JSON_CONDITION, ConditionEnumServiceEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__LANGUAGE__ID)) {
            setFK_Language_Id(JsonHelper.parseLong(json, JSON_F_K__LANGUAGE__ID));
        }
        if (JsonHelper.hasKey(json, JSON_ALTERED)) {
            // Read with the nullable parser to match the boxed Boolean field, unlike the primitive
            // ints below, which are read with parseInt.
            setAltered(JsonHelper.parseNullableBoolean(json, JSON_ALTERED));
        }
        if (JsonHelper.hasKey(json, JSON_QUANTITY)) {
            setQuantity(JsonHelper.parseInt(json, JSON_QUANTITY));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_BOUGHT)) {
            setPriceBought(JsonHelper.parseInt(json, JSON_PRICE_BOUGHT));
        }
        if (JsonHelper.hasKey(json, JSON_DATE_BOUGHT)) {
            setDateBought(JsonHelper.parseInt(json, JSON_DATE_BOUGHT));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_SOLD)) {
            setPriceSold(JsonHelper.parseInt(json, JSON_PRICE_SOLD));
        }
        if (JsonHelper.hasKey(json, JSON_DATE_SOLD)) {
            setDateSold(JsonHelper.parseInt(json, JSON_DATE_SOLD));
        }

        if (JsonHelper.hasKey(json, JSON_UPDATED_AT)) {
            // Uses parseNullableInt because updatedAt is a boxed Integer, whereas the price and
            // date fields above are plain ints.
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
     * With folderName "Box", altered null and nothing else set, the result holds folderName,
     * condition and every primitive key (quantity 0 included), but no altered, updatedAt, deleted,
     * friendlyId or version key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        if (fK_Folder_FriendlyId != null) {
            json.put(JSON_F_K__FOLDER__FRIENDLY_ID, JsonHelper.format(fK_Folder_FriendlyId));
        }
        if (folderName != null) {
            json.put(JSON_FOLDER_NAME, JsonHelper.format(folderName));
        }
        json.put(JSON_F_K__PHYSICAL_CARD__ID, JsonHelper.format(fK_PhysicalCard_Id));
        json.put(JSON_F_K__GAME_CARD__ID, JsonHelper.format(fK_GameCard_Id));
        json.put(JSON_F_K__PRINTING__ID, JsonHelper.format(fK_Printing_Id));
        // Written without a null check, unlike the other reference fields. The condition key is
        // therefore present even when condition is null, in whatever form JsonHelper.format gives
        // for null.
        json.put(JSON_CONDITION, JsonHelper.format(condition));
        json.put(JSON_F_K__LANGUAGE__ID, JsonHelper.format(fK_Language_Id));
        if (altered != null) {
            // The null check is required because calling booleanValue() on a null Boolean throws
            // NullPointerException.
            json.put(JSON_ALTERED, JsonHelper.format(altered.booleanValue()));
        }
        json.put(JSON_QUANTITY, JsonHelper.format(quantity));
        json.put(JSON_PRICE_BOUGHT, JsonHelper.format(priceBought));
        json.put(JSON_DATE_BOUGHT, JsonHelper.format(dateBought));
        json.put(JSON_PRICE_SOLD, JsonHelper.format(priceSold));
        json.put(JSON_DATE_SOLD, JsonHelper.format(dateSold));

        if (updatedAt != null) {
            // Same reasoning as for altered: intValue() on a null Integer would throw, so the key
            // is skipped instead.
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
     * Converts elements in list order with each one's own toJson. An empty list gives an empty
     * array, and a null list or null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<SoldCardModel> list) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            result.put(list.get(i).toJson());
        }
        return result;
    }

    /**
     * Builds one new SoldCardModel per index. getJSONObject throws JSONException if an element is
     * not a JSON object, which ends the loop without returning a partial list.
     */
    public static List<SoldCardModel> fromJsonArray(JSONArray array) throws JSONException {
        List<SoldCardModel> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(new SoldCardModel(array.getJSONObject(i)));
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
     * Likewise reads back only what the superclass reads.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
