/*
 * Holds one price record made of an external URL, two long ids, expansion name and code, a rarity
 * string, numberstr, and ten float slots from priceZero to priceNine, and maps it to and from
 * org.json objects. fromJson fills only the keys JsonHelper.hasKey accepts. toJson always emits
 * all seventeen keys, and both use the shared JSON_* constants, so output from toJson fed to
 * fromJson fills every field again. The static helpers apply this per element to build or
 * serialize lists of PriceModel. Defaults and Parcel handling only defer to ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.PriceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class PriceModelGenerated extends ModelBase {
    /**
     * These key names are shared by fromJson and toJson, and each JSON value goes to the field of
     * the matching name. Changing a string here changes the key that is read and the key that is
     * written, and JSON that still uses the old key would leave that field untouched.
     */
    protected static final String JSON_EXTERNAL_URL = "externalUrl";
    protected static final String JSON_PHYSICAL_CARD_ID = "physicalCardId";
    protected static final String JSON_EXPANSION_ID = "expansionId";
    protected static final String JSON_EXPANSION_NAME = "expansionName";
    protected static final String JSON_EXPANSION_CODE = "expansionCode";
    protected static final String JSON_RARITY = "rarity";
    /**
     * The key string is all lower case, unlike the camelCase keys around it, and it must match the
     * incoming JSON exactly.
     */
    protected static final String JSON_NUMBERSTR = "numberstr";
    protected static final String JSON_PRICE_ZERO = "priceZero";
    protected static final String JSON_PRICE_ONE = "priceOne";
    protected static final String JSON_PRICE_TWO = "priceTwo";
    protected static final String JSON_PRICE_THREE = "priceThree";
    protected static final String JSON_PRICE_FOUR = "priceFour";
    protected static final String JSON_PRICE_FIVE = "priceFive";
    protected static final String JSON_PRICE_SIX = "priceSix";
    protected static final String JSON_PRICE_SEVEN = "priceSeven";
    protected static final String JSON_PRICE_EIGHT = "priceEight";
    protected static final String JSON_PRICE_NINE = "priceNine";

    /**
     * The fields have no initializers, so before a setter or fromJson assigns them, the two ids
     * and the ten prices read 0 and the five strings read null. A 0 price therefore can't be told
     * apart from a key that never arrived.
     */
    protected String externalUrl;
    protected long physicalCardId;
    protected long expansionId;
    protected String expansionName;
    protected String expansionCode;
    protected String rarity;
    protected String numberstr;
    protected float priceZero;
    protected float priceOne;
    protected float priceTwo;
    protected float priceThree;
    protected float priceFour;
    protected float priceFive;
    protected float priceSix;
    protected float priceSeven;
    protected float priceEight;
    protected float priceNine;

    public PriceModelGenerated() {
        super();
    }

    public PriceModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public PriceModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Adds nothing to ModelBase's defaults; a subclass can override this to give the fields above
     * other starting values.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public String getExternalUrl() {
        return this.externalUrl;
    }

    /**
     * Each setter stores its argument as given. No range, null or format check is done, so a
     * negative price, a zero id or a null URL is kept as is.
     */
    public void setExternalUrl(String externalUrl){
        this.externalUrl = externalUrl;
    }
    public long getPhysicalCardId() {
        return this.physicalCardId;
    }

    public void setPhysicalCardId(long physicalCardId){
        this.physicalCardId = physicalCardId;
    }
    public long getExpansionId() {
        return this.expansionId;
    }

    public void setExpansionId(long expansionId){
        this.expansionId = expansionId;
    }
    public String getExpansionName() {
        return this.expansionName;
    }

    public void setExpansionName(String expansionName){
        this.expansionName = expansionName;
    }
    public String getExpansionCode() {
        return this.expansionCode;
    }

    public void setExpansionCode(String expansionCode){
        this.expansionCode = expansionCode;
    }
    public String getRarity() {
        return this.rarity;
    }

    public void setRarity(String rarity){
        this.rarity = rarity;
    }
    public String getNumberstr() {
        return this.numberstr;
    }

    public void setNumberstr(String numberstr){
        this.numberstr = numberstr;
    }
    public float getPriceZero() {
        return this.priceZero;
    }

    /**
     * The ten price setters are independent: setting one slot never changes another, and no
     * ordering among the slots is enforced.
     */
    public void setPriceZero(float priceZero){
        this.priceZero = priceZero;
    }
    public float getPriceOne() {
        return this.priceOne;
    }

    public void setPriceOne(float priceOne){
        this.priceOne = priceOne;
    }
    public float getPriceTwo() {
        return this.priceTwo;
    }

    public void setPriceTwo(float priceTwo){
        this.priceTwo = priceTwo;
    }
    public float getPriceThree() {
        return this.priceThree;
    }

    public void setPriceThree(float priceThree){
        this.priceThree = priceThree;
    }
    public float getPriceFour() {
        return this.priceFour;
    }

    public void setPriceFour(float priceFour){
        this.priceFour = priceFour;
    }
    public float getPriceFive() {
        return this.priceFive;
    }

    public void setPriceFive(float priceFive){
        this.priceFive = priceFive;
    }
    public float getPriceSix() {
        return this.priceSix;
    }

    public void setPriceSix(float priceSix){
        this.priceSix = priceSix;
    }
    public float getPriceSeven() {
        return this.priceSeven;
    }

    public void setPriceSeven(float priceSeven){
        this.priceSeven = priceSeven;
    }
    public float getPriceEight() {
        return this.priceEight;
    }

    public void setPriceEight(float priceEight){
        this.priceEight = priceEight;
    }
    public float getPriceNine() {
        return this.priceNine;
    }

    public void setPriceNine(float priceNine){
        this.priceNine = priceNine;
    }
    /**
     * Checks each of the seventeen keys on its own and assigns a field only when JsonHelper.hasKey
     * accepts its key. For example, an object with just physicalCardId and priceTwo updates those
     * two fields and leaves the other fifteen as they were, which lets this method merge a partial
     * update into an existing model. If a JsonHelper call throws partway through, the fields
     * handled before it keep their new values.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_EXTERNAL_URL)) {
            setExternalUrl(JsonHelper.parseString(json, JSON_EXTERNAL_URL));
        }
        // The two ids are parsed as long and the prices further down as float, to match the field
        // types.
        if (JsonHelper.hasKey(json, JSON_PHYSICAL_CARD_ID)) {
            setPhysicalCardId(JsonHelper.parseLong(json, JSON_PHYSICAL_CARD_ID));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_ID)) {
            setExpansionId(JsonHelper.parseLong(json, JSON_EXPANSION_ID));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_NAME)) {
            setExpansionName(JsonHelper.parseString(json, JSON_EXPANSION_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_CODE)) {
            setExpansionCode(JsonHelper.parseString(json, JSON_EXPANSION_CODE));
        }
        if (JsonHelper.hasKey(json, JSON_RARITY)) {
            setRarity(JsonHelper.parseString(json, JSON_RARITY));
        }
        if (JsonHelper.hasKey(json, JSON_NUMBERSTR)) {
            setNumberstr(JsonHelper.parseString(json, JSON_NUMBERSTR));
        }
        // The price slots are read in order from zero to nine, but each check is independent, so a
        // missing slot does not stop later ones from being read.
        if (JsonHelper.hasKey(json, JSON_PRICE_ZERO)) {
            setPriceZero(JsonHelper.parseFloat(json, JSON_PRICE_ZERO));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_ONE)) {
            setPriceOne(JsonHelper.parseFloat(json, JSON_PRICE_ONE));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_TWO)) {
            setPriceTwo(JsonHelper.parseFloat(json, JSON_PRICE_TWO));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_THREE)) {
            setPriceThree(JsonHelper.parseFloat(json, JSON_PRICE_THREE));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_FOUR)) {
            setPriceFour(JsonHelper.parseFloat(json, JSON_PRICE_FOUR));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_FIVE)) {
            setPriceFive(JsonHelper.parseFloat(json, JSON_PRICE_FIVE));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_SIX)) {
            setPriceSix(JsonHelper.parseFloat(json, JSON_PRICE_SIX));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_SEVEN)) {
            setPriceSeven(JsonHelper.parseFloat(json, JSON_PRICE_SEVEN));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_EIGHT)) {
            setPriceEight(JsonHelper.parseFloat(json, JSON_PRICE_EIGHT));
        }
        if (JsonHelper.hasKey(json, JSON_PRICE_NINE)) {
            setPriceNine(JsonHelper.parseFloat(json, JSON_PRICE_NINE));
        }

    }

    /**
     * Creates a new JSONObject on each call and writes every key, whether or not fromJson ever saw
     * it, so unset fields go out as their current values (0 or null) after JsonHelper.format. The
     * put order has no effect on lookups by key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_EXTERNAL_URL, JsonHelper.format(this.externalUrl));
        json.put(JSON_PHYSICAL_CARD_ID, JsonHelper.format(this.physicalCardId));
        json.put(JSON_EXPANSION_ID, JsonHelper.format(this.expansionId));
        json.put(JSON_EXPANSION_NAME, JsonHelper.format(this.expansionName));
        json.put(JSON_EXPANSION_CODE, JsonHelper.format(this.expansionCode));
        json.put(JSON_RARITY, JsonHelper.format(this.rarity));
        json.put(JSON_NUMBERSTR, JsonHelper.format(this.numberstr));
        json.put(JSON_PRICE_ZERO, JsonHelper.format(this.priceZero));
        json.put(JSON_PRICE_ONE, JsonHelper.format(this.priceOne));
        json.put(JSON_PRICE_TWO, JsonHelper.format(this.priceTwo));
        json.put(JSON_PRICE_THREE, JsonHelper.format(this.priceThree));
        json.put(JSON_PRICE_FOUR, JsonHelper.format(this.priceFour));
        json.put(JSON_PRICE_FIVE, JsonHelper.format(this.priceFive));
        json.put(JSON_PRICE_SIX, JsonHelper.format(this.priceSix));
        json.put(JSON_PRICE_SEVEN, JsonHelper.format(this.priceSeven));
        json.put(JSON_PRICE_EIGHT, JsonHelper.format(this.priceEight));
        json.put(JSON_PRICE_NINE, JsonHelper.format(this.priceNine));

        return json;
    }

    /**
     * Produces the array in list order with one toJson call per element. An empty list yields an
     * empty array. A null list, or a null element reached by get(i), throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<PriceModel> priceModelList) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < priceModelList.size(); i++) {
            array.put(priceModelList.get(i).toJson());
        }
        return array;
    }

    /**
     * Creates one PriceModel per element through its JSONObject constructor and keeps the array
     * order. A non-object element makes getJSONObject throw JSONException, which leaves the method
     * before anything is returned, so callers never get a partial list.
     */
    public static List<PriceModel> fromJsonArray(JSONArray array) throws JSONException {
        List<PriceModel> result = new ArrayList<PriceModel>();
        for (int i = 0; i < array.length(); i++) {
            result.add(new PriceModel(array.getJSONObject(i)));
        }
        return result;
    }

    /**
     * Writes only what ModelBase writes; none of the seventeen fields is written in this override.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a Parcel is read back
     * sequentially; a field added to one override needs the same position in the other.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
