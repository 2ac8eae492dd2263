/*
 * Holds one wish-list card entry as nullable fields: names, numeric ids, quantity, language, a
 * condition enum and a nested PriceModel. fromJson and toJson use the shared key constants, so
 * both directions read and write the same JSON names. fromJson copies only the keys that are
 * present. toJson leaves out null fields, except condition. The static helpers map a JSONArray to
 * a list of the concrete WishListCardLayoutModel subclass and back, keeping element order.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.enumeration.ConditionEnumAppEnum;
import com.cytevo.manager.business.model.PriceModel;
import com.cytevo.manager.business.model.WishListCardLayoutModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so instances are always the concrete WishListCardLayoutModel that fromJsonArray
 * builds.
 */
public abstract class WishListCardLayoutModelGenerated extends ModelBase {
    /**
     * Boxed types let null mean "not set", and toJson uses that to decide which keys to emit.
     */
    protected Long languageId;
    protected String languageCode;
    protected PriceModel prices;
    protected String name;
    protected String extendedType;
    protected Long layoutId;
    protected Long layoutInfoId;
    protected Long physicalCardId;
    protected Long rarityId;
    protected Long printingId;
    protected Integer quantity;
    protected String wishListCardFriendlyId;
    protected ConditionEnumAppEnum condition;
    /**
     * Each key is used by both fromJson and toJson, so renaming one changes what is read and what
     * is written.
     */
    protected static final String JSON_NAME = "name";
    protected static final String JSON_EXTENDED_TYPE = "extendedType";
    protected static final String JSON_LAYOUT_ID = "layoutId";
    protected static final String JSON_LAYOUT_INFO_ID = "layoutInfoId";
    protected static final String JSON_PHYSICAL_CARD_ID = "physicalCardId";
    protected static final String JSON_RARITY_ID = "rarityId";
    protected static final String JSON_PRINTING_ID = "printingId";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_WISH_LIST_CARD_FRIENDLY_ID = "wishListCardFriendlyId";
    protected static final String JSON_LANGUAGE_ID = "languageId";
    protected static final String JSON_LANGUAGE_CODE = "languageCode";
    protected static final String JSON_CONDITION = "condition";
    protected static final String JSON_PRICES = "prices";
    
    public WishListCardLayoutModelGenerated() {
        super();
    }
    
    /**
     * Passes the object to ModelBase; any parsing at construction happens there, not in this
     * constructor.
     */
    public WishListCardLayoutModelGenerated(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }
    
    public WishListCardLayoutModelGenerated(Parcel parcel) {
        super(parcel);
    }
    
    /**
     * Adds no defaults of its own, so every field here starts as null.
     */
    protected void setDefaultValues() {
        super.setDefaultValues();
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getExtendedType() {
        return this.extendedType;
    }
    
    public void setExtendedType(String extendedType) {
        this.extendedType = extendedType;
    }
    
    public Long getLayoutId() {
        return this.layoutId;
    }
    
    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }
    
    public Long getLayoutInfoId() {
        return this.layoutInfoId;
    }
    
    public void setLayoutInfoId(Long layoutInfoId) {
        this.layoutInfoId = layoutInfoId;
    }
    
    public Long getPhysicalCardId() {
        return this.physicalCardId;
    }
    
    public void setPhysicalCardId(Long physicalCardId) {
        this.physicalCardId = physicalCardId;
    }
    
    public Long getRarityId() {
        return this.rarityId;
    }
    
    public void setRarityId(Long rarityId) {
        this.rarityId = rarityId;
    }
    
    public Long getPrintingId() {
        return this.printingId;
    }
    
    public void setPrintingId(Long printingId) {
        this.printingId = printingId;
    }
    
    public Integer getQuantity() {
        return this.quantity;
    }
    
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
    
    public String getWishListCardFriendlyId() {
        return this.wishListCardFriendlyId;
    }
    
    public void setWishListCardFriendlyId(String wishListCardFriendlyId) {
        this.wishListCardFriendlyId = wishListCardFriendlyId;
    }
    
    public Long getLanguageId() {
        return this.languageId;
    }
    
    public void setLanguageId(Long languageId) {
        this.languageId = languageId;
    }
    
    public String getLanguageCode() {
        return this.languageCode;
    }
    
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
    
    public ConditionEnumAppEnum getCondition() {
        return this.condition;
    }
    
    public void setCondition(ConditionEnumAppEnum condition) {
        this.condition = condition;
    }
    
    public PriceModel getPrices() {
        return this.prices;
    }
    
    public void setPrices(PriceModel prices) {
        this.prices = prices;
    }
    
    /**
     * Each field is overwritten only when its key is present, so calling this on a filled instance
     * merges: {"quantity":3} changes quantity and leaves the other fields as they were.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(JsonHelper.hasKey(jsonObject, JSON_NAME)) {
            setName(JsonHelper.parseString(jsonObject, JSON_NAME));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_EXTENDED_TYPE)) {
            setExtendedType(JsonHelper.parseString(jsonObject, JSON_EXTENDED_TYPE));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_LAYOUT_ID)) {
            setLayoutId(JsonHelper.parseNullableLong(jsonObject, JSON_LAYOUT_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_LAYOUT_INFO_ID)) {
            setLayoutInfoId(JsonHelper.parseNullableLong(jsonObject, JSON_LAYOUT_INFO_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_PHYSICAL_CARD_ID)) {
            setPhysicalCardId(JsonHelper.parseNullableLong(jsonObject, JSON_PHYSICAL_CARD_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_RARITY_ID)) {
            setRarityId(JsonHelper.parseNullableLong(jsonObject, JSON_RARITY_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_PRINTING_ID)) {
            setPrintingId(JsonHelper.parseNullableLong(jsonObject, JSON_PRINTING_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_QUANTITY)) {
            setQuantity(JsonHelper.parseNullableInt(jsonObject, JSON_QUANTITY));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_WISH_LIST_CARD_FRIENDLY_ID)) {
            setWishListCardFriendlyId(JsonHelper.parseString(jsonObject, JSON_WISH_LIST_CARD_FRIENDLY_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_LANGUAGE_ID)) {
            setLanguageId(JsonHelper.parseNullableLong(jsonObject, JSON_LANGUAGE_ID));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_LANGUAGE_CODE)) {
            setLanguageCode(JsonHelper.parseString(jsonObject, JSON_LANGUAGE_CODE));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_CONDITION)) {
            // The enum type is passed explicitly so JsonHelper can map the stored value to a
            // ConditionEnumAppEnum constant.
            setCondition(JsonHelper.parseEnum(jsonObject, JSON_CONDITION, ConditionEnumAppEnum.class));
        }
        if(JsonHelper.hasKey(jsonObject, JSON_PRICES)) {
            // getJSONObject throws JSONException if the value is not a JSON object; because this
            // is the last step, all earlier fields have already been set when that happens.
            setPrices(new PriceModel(jsonObject.getJSONObject(JSON_PRICES)));
        }
    }
    
    /**
     * Builds a fresh object on each call, so repeated calls never share state; a null field adds
     * no key, so fromJson on the output leaves that field untouched.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if(this.name != null) {
            jsonObject.put(JSON_NAME, JsonHelper.format(this.name));
        }
        if(this.extendedType != null) {
            jsonObject.put(JSON_EXTENDED_TYPE, JsonHelper.format(this.extendedType));
        }
        if(this.layoutId != null) {
            jsonObject.put(JSON_LAYOUT_ID, JsonHelper.format(this.layoutId.longValue()));
        }
        if(this.layoutInfoId != null) {
            jsonObject.put(JSON_LAYOUT_INFO_ID, JsonHelper.format(this.layoutInfoId.longValue()));
        }
        if(this.physicalCardId != null) {
            jsonObject.put(JSON_PHYSICAL_CARD_ID, JsonHelper.format(this.physicalCardId.longValue()));
        }
        if(this.rarityId != null) {
            jsonObject.put(JSON_RARITY_ID, JsonHelper.format(this.rarityId.longValue()));
        }
        if(this.printingId != null) {
            jsonObject.put(JSON_PRINTING_ID, JsonHelper.format(this.printingId.longValue()));
        }
        if(this.quantity != null) {
            jsonObject.put(JSON_QUANTITY, JsonHelper.format(this.quantity.intValue()));
        }
        if(this.wishListCardFriendlyId != null) {
            jsonObject.put(JSON_WISH_LIST_CARD_FRIENDLY_ID, JsonHelper.format(this.wishListCardFriendlyId));
        }
        if(this.languageId != null) {
            jsonObject.put(JSON_LANGUAGE_ID, JsonHelper.format(this.languageId.longValue()));
        }
        if(this.languageCode != null) {
            jsonObject.put(JSON_LANGUAGE_CODE, JsonHelper.format(this.languageCode));
        }
        // Unlike the other fields, this is written without a null check, so what appears for a
        // null condition depends on JsonHelper.format.
        jsonObject.put(JSON_CONDITION, JsonHelper.format(this.condition));
        if(this.prices != null) {
            // The nested prices object is built by PriceModel's own toJson rather than formatted
            // as a value.
            jsonObject.put(JSON_PRICES, this.prices.toJson());
        }
        return jsonObject;
    }
    
    /**
     * Keeps list order; an empty list gives an empty array, and a null list or a null element
     * throws when it is dereferenced.
     */
    public static JSONArray toJsonArray(List<WishListCardLayoutModel> wishListCardLayoutModels) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < wishListCardLayoutModels.size(); i++) {
            jsonArray.put(wishListCardLayoutModels.get(i).toJson());
        }
        return jsonArray;
    }
    
    /**
     * Every element must be a JSON object, otherwise getJSONObject throws JSONException and no
     * list is returned.
     */
    public static List<WishListCardLayoutModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<WishListCardLayoutModel> wishListCardLayoutModels = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            wishListCardLayoutModels.add(new WishListCardLayoutModel(jsonArray.getJSONObject(i)));
        }
        return wishListCardLayoutModels;
    }
    
    /**
     * Adds nothing to ModelBase's writing; if fields are parcelled here later, readFromParcel must
     * read them in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
    
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
