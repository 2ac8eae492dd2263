/*
 * Holds one folder entry for a card (which folder, card, printing and language it refers to, its
 * condition, counts and purchase data, and sync fields) and converts it to and from org.json
 * objects. fromJson copies only the keys present in the given object into the fields through the
 * setters. toJson writes every primitive field and leaves out the String, Boolean and Integer
 * fields while they are null, so a null value becomes a missing key. The static array helpers
 * apply these per-object conversions in list order, and the JSON and Parcel constructors and the
 * parcel overrides only hand off to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.FolderCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so instances come from subclasses such as FolderCardModel, which fromJsonArray builds
 * from each JSON element.
 */
public abstract class FolderCardModelGenerated extends ModelBase {

    public FolderCardModelGenerated() {

    }

    /**
     * These are the exact key strings used by both fromJson and toJson, so renaming one changes
     * both directions at once, and objects written under the old key are no longer read back into
     * the field.
     */
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";
    protected static final String JSON_DELETED = "deleted";

    protected static final String JSON_F_K__FOLDER__FRIENDLY_ID = "fK_Folder_FriendlyId";
    protected static final String JSON_F_K__PHYSICAL_CARD__ID = "fK_PhysicalCard_Id";
    protected static final String JSON_F_K__GAME_CARD__ID = "fK_GameCard_Id";
    protected static final String JSON_F_K__PRINTING__ID = "fK_Printing_Id";
    protected static final String JSON_CONDITION = "condition";
    protected static final String JSON_F_K__LANGUAGE__ID = "fK_Language_Id";
    protected static final String JSON_ALTERED = "altered";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_TRADE_QUANTITY = "tradeQuantity";
    protected static final String JSON_PRICE_BOUGHT = "priceBought";
    protected static final String JSON_DATE_BOUGHT = "dateBought";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_OWNER = "owner";

    // Folder to which this FolderCard belongs
    protected String fK_Folder_FriendlyId;

    // PhysicalCard from which this FolderCard has been derived
    protected long fK_PhysicalCard_Id;

    // GameCard to which this FolderCard belongs
    protected long fK_GameCard_Id;

    // Printing to which this FolderCard belongs
    protected long fK_Printing_Id;

    // Condition of the card in this FolderCard
    protected ConditionEnumServiceEnum condition;

    // Language of the card in this FolderCard
    protected long fK_Language_Id;

    // Whether the card in this FolderCard is altered or not
    protected Boolean altered;

    // Quantity of cards in this FolderCard with same FK_Folder_Id, FK_GameCard_Id, FK_Printing_Id, Condition, FK_Language_Id, Altered
    protected int quantity;

    // For how many of the quantity the card in this FolderCard is still available for trading
    protected int tradeQuantity;

    // Total price bought for the cards in this FolderCard
    protected int priceBought;

    // Unix timestamp of the day the cards in this FolderCard were bought
    protected int dateBought;

    // Unix timestamp of the last time this FolderCard or its contents were updated
    protected Integer updatedAt;

    // Whether this object has been deleted
    protected Boolean deleted;

    /**
     * Both are nullable: fromJson sets them from the friendlyId and version keys, and toJson omits
     * each key while its field is null.
     */
    protected String friendlyId;
    protected String version;

    @Override
    protected void setDefaultValues() {
        // The base defaults run first, so the three values set below are what remain for these
        // fields. The other fields keep Java's initial values: 0 for quantity, priceBought,
        // dateBought and the id longs, and null for the String, Boolean and Integer fields.
        super.setDefaultValues();
        setCondition(ConditionEnumServiceEnum.NearMint);
        setAltered(false);
        // A new entry therefore starts with none of its quantity counted for trade until the
        // setter or fromJson changes it.
        setTradeQuantity(0);
    }

    public String getFK_Folder_FriendlyId() {
        return fK_Folder_FriendlyId;
    }

    public void setFK_Folder_FriendlyId(String fK_Folder_FriendlyId) {
        this.fK_Folder_FriendlyId = fK_Folder_FriendlyId;
    }

    public long getFK_PhysicalCard_Id() {
        return fK_PhysicalCard_Id;
    }

    public void setFK_PhysicalCard_Id(long fK_PhysicalCard_Id) {
        this.fK_PhysicalCard_Id = fK_PhysicalCard_Id;
    }

    public long getFK_GameCard_Id() {
        return fK_GameCard_Id;
    }

    public void setFK_GameCard_Id(long fK_GameCard_Id) {
        this.fK_GameCard_Id = fK_GameCard_Id;
    }

    public long getFK_Printing_Id() {
        return fK_Printing_Id;
    }

    public void setFK_Printing_Id(long fK_Printing_Id) {
        this.fK_Printing_Id = fK_Printing_Id;
    }

    public ConditionEnumServiceEnum getCondition() {
        return condition;
    }

    public void setCondition(ConditionEnumServiceEnum condition) {
        this.condition = condition;
    }

    public long getFK_Language_Id() {
        return fK_Language_Id;
    }

    public void setFK_Language_Id(long fK_Language_Id) {
        this.fK_Language_Id = fK_Language_Id;
    }

    public Boolean getAltered() {
        return altered;
    }

    public void setAltered(Boolean altered) {
        this.altered = altered;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getTradeQuantity() {
        return tradeQuantity;
    }

    public void setTradeQuantity(int tradeQuantity) {
        this.tradeQuantity = tradeQuantity;
    }

    public int getPriceBought() {
        return priceBought;
    }

    public void setPriceBought(int priceBought) {
        this.priceBought = priceBought;
    }

    public int getDateBought() {
        return dateBought;
    }

    public void setDateBought(int dateBought) {
        this.dateBought = dateBought;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Each line tests for its key first, so a key missing from the JSON leaves that field at
        // its current value. For example, {"quantity": 3} applied to an existing entry changes
        // only quantity and keeps condition, altered and the rest, which makes fromJson a partial
        // update rather than a reset.
        if(JsonHelper.hasKey(json, JSON_F_K__FOLDER__FRIENDLY_ID)) setFK_Folder_FriendlyId(JsonHelper.parseString(json, JSON_F_K__FOLDER__FRIENDLY_ID));
        if(JsonHelper.hasKey(json, JSON_F_K__PHYSICAL_CARD__ID)) setFK_PhysicalCard_Id(JsonHelper.parseLong(json, JSON_F_K__PHYSICAL_CARD__ID));
        if(JsonHelper.hasKey(json, JSON_F_K__GAME_CARD__ID)) setFK_GameCard_Id(JsonHelper.parseLong(json, JSON_F_K__GAME_CARD__ID));
        if(JsonHelper.hasKey(json, JSON_F_K__PRINTING__ID)) setFK_Printing_Id(JsonHelper.parseLong(json, JSON_F_K__PRINTING__ID));
        // The stored value must be one that JsonHelper.parseEnum can map to a
        // ConditionEnumServiceEnum constant.
        if(JsonHelper.hasKey(json, JSON_CONDITION)) setCondition(JsonHelper.parseEnum(json, JSON_CONDITION, ConditionEnumServiceEnum.class));
        if(JsonHelper.hasKey(json, JSON_F_K__LANGUAGE__ID)) setFK_Language_Id(JsonHelper.parseLong(json, JSON_F_K__LANGUAGE__ID));
        // altered, updatedAt and deleted go through the nullable parsers that match their Boolean
        // and Integer fields, while the primitive fields use parseInt and parseLong.
        if(JsonHelper.hasKey(json, JSON_ALTERED)) setAltered(JsonHelper.parseNullableBoolean(json, JSON_ALTERED));
        if(JsonHelper.hasKey(json, JSON_QUANTITY)) setQuantity(JsonHelper.parseInt(json, JSON_QUANTITY));
        if(JsonHelper.hasKey(json, JSON_TRADE_QUANTITY)) setTradeQuantity(JsonHelper.parseInt(json, JSON_TRADE_QUANTITY));
        if(JsonHelper.hasKey(json, JSON_PRICE_BOUGHT)) setPriceBought(JsonHelper.parseInt(json, JSON_PRICE_BOUGHT));
        if(JsonHelper.hasKey(json, JSON_DATE_BOUGHT)) setDateBought(JsonHelper.parseInt(json, JSON_DATE_BOUGHT));
        if(JsonHelper.hasKey(json, JSON_UPDATED_AT)) setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        if(JsonHelper.hasKey(json, JSON_DELETED)) setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        if(JsonHelper.hasKey(json, JSON_VERSION)) setVersion(JsonHelper.parseString(json, JSON_VERSION));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null folder id is left out entirely, so the output has no fK_Folder_FriendlyId key
        // until the setter or fromJson has given it a value.
        if(fK_Folder_FriendlyId != null) json.put(JSON_F_K__FOLDER__FRIENDLY_ID, JsonHelper.format(fK_Folder_FriendlyId));
        // Primitive fields are written unconditionally, even when 0, so an entry with quantity 0
        // and priceBought 0 still carries both keys.
        json.put(JSON_F_K__PHYSICAL_CARD__ID, JsonHelper.format(fK_PhysicalCard_Id));
        json.put(JSON_F_K__GAME_CARD__ID, JsonHelper.format(fK_GameCard_Id));
        json.put(JSON_F_K__PRINTING__ID, JsonHelper.format(fK_Printing_Id));
        // condition is put without a null check; setDefaultValues gives it NearMint as its
        // starting value.
        json.put(JSON_CONDITION, JsonHelper.format(condition));
        json.put(JSON_F_K__LANGUAGE__ID, JsonHelper.format(fK_Language_Id));
        // The wrapper fields are unboxed with booleanValue or intValue only after their null
        // check, so a null altered, updatedAt or deleted yields a missing key instead of a
        // NullPointerException.
        if(altered != null) json.put(JSON_ALTERED, JsonHelper.format(altered.booleanValue()));
        json.put(JSON_QUANTITY, JsonHelper.format(quantity));
        json.put(JSON_TRADE_QUANTITY, JsonHelper.format(tradeQuantity));
        json.put(JSON_PRICE_BOUGHT, JsonHelper.format(priceBought));
        json.put(JSON_DATE_BOUGHT, JsonHelper.format(dateBought));
        if(updatedAt != null) json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        if(deleted != null) json.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        if(friendlyId != null) json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        if(version != null) json.put(JSON_VERSION, JsonHelper.format(version));

        return json;
    }

    public static JSONArray toJsonArray(List<FolderCardModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Elements are converted in list order, so index i of the array holds list element i. An
        // empty list yields an empty array, and a JSONException from any toJson stops the loop and
        // propagates.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<FolderCardModel> fromJsonArray(JSONArray array) throws JSONException {
        List<FolderCardModel> list = new ArrayList<>();

        // getJSONObject throws JSONException when an element is not a JSON object, which aborts
        // the whole conversion. Each valid element becomes a FolderCardModel through its
        // JSONObject constructor.
        for(int i = 0; i < array.length(); i++) list.add(new FolderCardModel(array.getJSONObject(i)));

        return list;
    }

    /**
     * Passes the JSON object straight to the ModelBase constructor without reading any key here.
     */
    public FolderCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Like the two overrides below, this adds nothing to ModelBase's parcel handling, so the
     * parcel layout is the base class's alone.
     */
    public FolderCardModelGenerated(Parcel parcel) {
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
