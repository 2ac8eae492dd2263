/*
 * Holds one card entry's display and folder data as nullable fields, and maps them to and from a
 * flat JSON object with a nested PriceModel under prices. fromJson reads each key only when
 * JsonHelper reports it present, so a partial object updates just those fields and leaves the rest
 * as they were. toJson writes back only non-null fields, except condition, which it writes without
 * a null check. The static array helpers apply the same per-object mapping across lists and build
 * FolderCardLayoutModel instances, the concrete type named in their signatures. Parcel support
 * passes straight to ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.enumeration.ConditionEnumAppEnum;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.PriceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field uses a boxed type, so null means "not set", and toJson uses that to decide which
 * keys to omit.
 */
public abstract class FolderCardLayoutModelGenerated extends ModelBase {

    /**
     * Both fromJson and toJson use these key strings, so renaming one changes the parsed key and
     * the written key together and keeps the two directions symmetric.
     */
    protected static final String JSON_NAME = "name";
    protected static final String JSON_MANA_COST = "manaCost";
    protected static final String JSON_EXTENDED_TYPE = "extendedType";
    protected static final String JSON_LAYOUT_ID = "layoutId";
    protected static final String JSON_LAYOUT_INFO_ID = "layoutInfoId";
    protected static final String JSON_PHYSICAL_CARD_ID = "physicalCardId";
    protected static final String JSON_GAME_CARD_ID = "gameCardId";
    protected static final String JSON_RARITY_ID = "rarityId";
    protected static final String JSON_PRINTING_ID = "printingId";
    protected static final String JSON_ALTERED = "altered";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_FOLDER_CARD_FRIENDLY_ID = "folderCardFriendlyId";
    protected static final String JSON_FOLDER_FRIENDLY_ID = "folderFriendlyId";
    protected static final String JSON_FOLDER_NAME = "folderName";
    protected static final String JSON_LANGUAGE_ID = "languageId";
    protected static final String JSON_LANGUAGE_CODE = "languageCode";
    protected static final String JSON_PRICE_BOUGHT = "priceBought";
    protected static final String JSON_DATE_BOUGHT = "dateBought";
    protected static final String JSON_WIN_VALUE = "winValue";
    protected static final String JSON_WIN_PERCENTAGE = "winPercentage";
    protected static final String JSON_TRADE_QUANTITY = "tradeQuantity";
    protected static final String JSON_CONDITION = "condition";
    /**
     * Unlike the other keys, prices holds a nested object rather than a scalar: it is read into a
     * PriceModel and written back through that model's own toJson.
     */
    protected static final String JSON_PRICES = "prices";

    protected String name;
    protected String manaCost;
    protected String extendedType;
    protected Long layoutId;
    protected Long layoutInfoId;
    protected Long physicalCardId;
    protected Long gameCardId;
    protected Long rarityId;
    protected Long printingId;
    protected Boolean altered;
    protected Integer quantity;
    protected String folderCardFriendlyId;
    protected String folderFriendlyId;
    protected String folderName;
    protected Long languageId;
    protected String languageCode;
    protected Float priceBought;
    /**
     * Kept as Integer, read with parseNullableInt and written as its int value, so a value must
     * fit in 32 bits to round-trip.
     */
    protected Integer dateBought;
    protected Float winValue;
    protected Float winPercentage;
    protected Integer tradeQuantity;
    /**
     * Parsed with JsonHelper.parseEnum against ConditionEnumAppEnum and written through
     * JsonHelper.format; it is the one field whose write skips the null check.
     */
    protected ConditionEnumAppEnum condition;
    protected PriceModel prices;

    /**
     * This class assigns no field values here; callers fill them through the setters or fromJson.
     */
    public FolderCardLayoutModelGenerated() {
        super();
    }

    /**
     * Construction from JSON is handed to ModelBase; the per-field mapping this class contributes
     * is fromJson below.
     */
    public FolderCardLayoutModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public FolderCardLayoutModelGenerated(Parcel source) {
        super(source);
    }

    /**
     * Adds no defaults beyond ModelBase's, so this class gives no default to a field the JSON
     * leaves out.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getManaCost() {
        return this.manaCost;
    }

    public void setManaCost(String value) {
        this.manaCost = value;
    }

    public String getExtendedType() {
        return this.extendedType;
    }

    public void setExtendedType(String value) {
        this.extendedType = value;
    }

    public Long getLayoutId() {
        return this.layoutId;
    }

    public void setLayoutId(Long value) {
        this.layoutId = value;
    }

    public Long getLayoutInfoId() {
        return this.layoutInfoId;
    }

    public void setLayoutInfoId(Long value) {
        this.layoutInfoId = value;
    }

    public Long getPhysicalCardId() {
        return this.physicalCardId;
    }

    public void setPhysicalCardId(Long value) {
        this.physicalCardId = value;
    }

    public Long getGameCardId() {
        return this.gameCardId;
    }

    public void setGameCardId(Long value) {
        this.gameCardId = value;
    }

    public Long getRarityId() {
        return this.rarityId;
    }

    public void setRarityId(Long value) {
        this.rarityId = value;
    }

    public Long getPrintingId() {
        return this.printingId;
    }

    public void setPrintingId(Long value) {
        this.printingId = value;
    }

    public Boolean getAltered() {
        return this.altered;
    }

    public void setAltered(Boolean value) {
        this.altered = value;
    }

    public Integer getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Integer value) {
        this.quantity = value;
    }

    public String getFolderCardFriendlyId() {
        return this.folderCardFriendlyId;
    }

    public void setFolderCardFriendlyId(String value) {
        this.folderCardFriendlyId = value;
    }

    public String getFolderFriendlyId() {
        return this.folderFriendlyId;
    }

    public void setFolderFriendlyId(String value) {
        this.folderFriendlyId = value;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String value) {
        this.folderName = value;
    }

    public Long getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(Long value) {
        this.languageId = value;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setLanguageCode(String value) {
        this.languageCode = value;
    }

    /**
     * Float, so prices keep single precision; toJson passes the boxed Float to format, whereas the
     * ids and counts are unboxed first.
     */
    public Float getPriceBought() {
        return this.priceBought;
    }

    public void setPriceBought(Float value) {
        this.priceBought = value;
    }

    public Integer getDateBought() {
        return this.dateBought;
    }

    public void setDateBought(Integer value) {
        this.dateBought = value;
    }

    public Float getWinValue() {
        return this.winValue;
    }

    public void setWinValue(Float value) {
        this.winValue = value;
    }

    public Float getWinPercentage() {
        return this.winPercentage;
    }

    public void setWinPercentage(Float value) {
        this.winPercentage = value;
    }

    public Integer getTradeQuantity() {
        return this.tradeQuantity;
    }

    public void setTradeQuantity(Integer value) {
        this.tradeQuantity = value;
    }

    public ConditionEnumAppEnum getCondition() {
        return this.condition;
    }

    public void setCondition(ConditionEnumAppEnum value) {
        this.condition = value;
    }

    public PriceModel getPrices() {
        return this.prices;
    }

    public void setPrices(PriceModel value) {
        this.prices = value;
    }

    /**
     * Each block checks the key before parsing, so a key missing from the input leaves that
     * field's current value untouched. For example, applying {"quantity": 2} to a populated model
     * changes quantity to 2 and nothing else. Keys are handled top to bottom, and a JSONException
     * partway through leaves the fields already set in place.
     */
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (JsonHelper.hasKey(jsonObject, JSON_NAME)) {
            this.setName(JsonHelper.parseString(jsonObject, JSON_NAME));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_MANA_COST)) {
            this.setManaCost(JsonHelper.parseString(jsonObject, JSON_MANA_COST));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_EXTENDED_TYPE)) {
            this.setExtendedType(JsonHelper.parseString(jsonObject, JSON_EXTENDED_TYPE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_LAYOUT_ID)) {
            this.setLayoutId(JsonHelper.parseNullableLong(jsonObject, JSON_LAYOUT_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_LAYOUT_INFO_ID)) {
            this.setLayoutInfoId(JsonHelper.parseNullableLong(jsonObject, JSON_LAYOUT_INFO_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_PHYSICAL_CARD_ID)) {
            this.setPhysicalCardId(JsonHelper.parseNullableLong(jsonObject, JSON_PHYSICAL_CARD_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_GAME_CARD_ID)) {
            this.setGameCardId(JsonHelper.parseNullableLong(jsonObject, JSON_GAME_CARD_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_RARITY_ID)) {
            this.setRarityId(JsonHelper.parseNullableLong(jsonObject, JSON_RARITY_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_PRINTING_ID)) {
            this.setPrintingId(JsonHelper.parseNullableLong(jsonObject, JSON_PRINTING_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_ALTERED)) {
            this.setAltered(JsonHelper.parseNullableBoolean(jsonObject, JSON_ALTERED));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_QUANTITY)) {
            this.setQuantity(JsonHelper.parseNullableInt(jsonObject, JSON_QUANTITY));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_FOLDER_CARD_FRIENDLY_ID)) {
            this.setFolderCardFriendlyId(
                    JsonHelper.parseString(jsonObject, JSON_FOLDER_CARD_FRIENDLY_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_FOLDER_FRIENDLY_ID)) {
            this.setFolderFriendlyId(JsonHelper.parseString(jsonObject, JSON_FOLDER_FRIENDLY_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_FOLDER_NAME)) {
            this.setFolderName(JsonHelper.parseString(jsonObject, JSON_FOLDER_NAME));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_LANGUAGE_ID)) {
            this.setLanguageId(JsonHelper.parseNullableLong(jsonObject, JSON_LANGUAGE_ID));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_LANGUAGE_CODE)) {
            this.setLanguageCode(JsonHelper.parseString(jsonObject, JSON_LANGUAGE_CODE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_PRICE_BOUGHT)) {
            this.setPriceBought(JsonHelper.parseNullableFloat(jsonObject, JSON_PRICE_BOUGHT));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_DATE_BOUGHT)) {
            this.setDateBought(JsonHelper.parseNullableInt(jsonObject, JSON_DATE_BOUGHT));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_WIN_VALUE)) {
            this.setWinValue(JsonHelper.parseNullableFloat(jsonObject, JSON_WIN_VALUE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_WIN_PERCENTAGE)) {
            this.setWinPercentage(JsonHelper.parseNullableFloat(jsonObject, JSON_WIN_PERCENTAGE));
        }

        if (JsonHelper.hasKey(jsonObject, JSON_TRADE_QUANTITY)) {
            this.setTradeQuantity(JsonHelper.parseNullableInt(jsonObject, JSON_TRADE_QUANTITY));
        }

        // parseEnum receives the enum class so it can map the JSON value onto a
        // ConditionEnumAppEnum constant.
        if (JsonHelper.hasKey(jsonObject, JSON_CONDITION)) {
            this.setCondition(JsonHelper.parseEnum(jsonObject, JSON_CONDITION,
                    ConditionEnumAppEnum.class));
        }

        // getJSONObject throws JSONException when the value under prices is not a JSON object. A
        // new PriceModel replaces any existing one rather than merging into it.
        if (JsonHelper.hasKey(jsonObject, JSON_PRICES)) {
            this.setPrices(new PriceModel(jsonObject.getJSONObject(JSON_PRICES)));
        }
    }

    /**
     * Starts from an empty object and adds one key per non-null field. A model built with the
     * no-argument constructor and given only a name therefore serializes to a single name key,
     * plus whatever the unguarded condition line yields.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (this.name != null) {
            jsonObject.put(JSON_NAME, JsonHelper.format(this.name));
        }

        if (this.manaCost != null) {
            jsonObject.put(JSON_MANA_COST, JsonHelper.format(this.manaCost));
        }

        if (this.extendedType != null) {
            jsonObject.put(JSON_EXTENDED_TYPE, JsonHelper.format(this.extendedType));
        }

        // The boxed id is unboxed before formatting, which selects JsonHelper's primitive
        // overload; the null check above keeps longValue from throwing NullPointerException.
        if (this.layoutId != null) {
            jsonObject.put(JSON_LAYOUT_ID, JsonHelper.format(this.layoutId.longValue()));
        }

        if (this.layoutInfoId != null) {
            jsonObject.put(JSON_LAYOUT_INFO_ID, JsonHelper.format(this.layoutInfoId.longValue()));
        }

        if (this.physicalCardId != null) {
            jsonObject.put(JSON_PHYSICAL_CARD_ID, JsonHelper.format(this.physicalCardId.longValue()));
        }

        if (this.gameCardId != null) {
            jsonObject.put(JSON_GAME_CARD_ID, JsonHelper.format(this.gameCardId.longValue()));
        }

        if (this.rarityId != null) {
            jsonObject.put(JSON_RARITY_ID, JsonHelper.format(this.rarityId.longValue()));
        }

        if (this.printingId != null) {
            jsonObject.put(JSON_PRINTING_ID, JsonHelper.format(this.printingId.longValue()));
        }

        if (this.altered != null) {
            jsonObject.put(JSON_ALTERED, JsonHelper.format(this.altered.booleanValue()));
        }

        if (this.quantity != null) {
            jsonObject.put(JSON_QUANTITY, JsonHelper.format(this.quantity.intValue()));
        }

        if (this.folderCardFriendlyId != null) {
            jsonObject.put(JSON_FOLDER_CARD_FRIENDLY_ID,
                    JsonHelper.format(this.folderCardFriendlyId));
        }

        if (this.folderFriendlyId != null) {
            jsonObject.put(JSON_FOLDER_FRIENDLY_ID, JsonHelper.format(this.folderFriendlyId));
        }

        if (this.folderName != null) {
            jsonObject.put(JSON_FOLDER_NAME, JsonHelper.format(this.folderName));
        }

        if (this.languageId != null) {
            jsonObject.put(JSON_LANGUAGE_ID, JsonHelper.format(this.languageId.longValue()));
        }

        if (this.languageCode != null) {
            jsonObject.put(JSON_LANGUAGE_CODE, JsonHelper.format(this.languageCode));
        }

        // Float fields go to format still boxed, unlike the ids and counts above.
        if (this.priceBought != null) {
            jsonObject.put(JSON_PRICE_BOUGHT, JsonHelper.format(this.priceBought));
        }

        if (this.dateBought != null) {
            jsonObject.put(JSON_DATE_BOUGHT, JsonHelper.format(this.dateBought.intValue()));
        }

        if (this.winValue != null) {
            jsonObject.put(JSON_WIN_VALUE, JsonHelper.format(this.winValue));
        }

        if (this.winPercentage != null) {
            jsonObject.put(JSON_WIN_PERCENTAGE, JsonHelper.format(this.winPercentage));
        }

        if (this.tradeQuantity != null) {
            jsonObject.put(JSON_TRADE_QUANTITY, JsonHelper.format(this.tradeQuantity.intValue()));
        }

        // Written without a null guard. org.json's put removes a key whose value is null, so
        // whether condition appears when unset depends on what JsonHelper.format returns for null.
        jsonObject.put(JSON_CONDITION, JsonHelper.format(this.condition));

        // The nested model serializes itself, and its object is embedded under prices as returned.
        if (this.prices != null) {
            jsonObject.put(JSON_PRICES, this.prices.toJson());
        }

        return jsonObject;
    }

    /**
     * Keeps list order and turns an empty list into an empty array. A null list or a null element
     * throws NullPointerException before anything is returned.
     */
    public static JSONArray toJsonArray(List<FolderCardLayoutModel> values) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < values.size(); index++) {
            jsonArray.put(values.get(index).toJson());
        }

        return jsonArray;
    }

    /**
     * Builds one FolderCardLayoutModel per element, in array order. getJSONObject throws
     * JSONException if any element is not an object, and the partly filled list is lost with the
     * exception.
     */
    public static List<FolderCardLayoutModel> fromJsonArray(JSONArray jsonArray)
            throws JSONException {
        List<FolderCardLayoutModel> models = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            models.add(new FolderCardLayoutModel(jsonArray.getJSONObject(index)));
        }

        return models;
    }

    /**
     * Writes only what ModelBase writes. To parcel a field declared here, write it in this method
     * and read it back in readFromParcel in the same order, because a Parcel is read positionally.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Must mirror writeToParcel read for read.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
