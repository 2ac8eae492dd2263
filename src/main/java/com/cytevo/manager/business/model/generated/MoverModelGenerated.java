/*
 * Holds one record of a layout id, expansion and rarity codes, a card name and three float
 * figures, and converts it to and from org.json objects. fromJson and toJson use the same JSON_*
 * constants as key names, so whatever toJson writes, fromJson reads back. The static array helpers
 * run those per-object conversions in list order and build MoverModel instances. Defaults and
 * Parcel handling only defer to ModelBase.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.MoverModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class MoverModelGenerated extends ModelBase {
    /**
     * Each constant names one field in both directions, so renaming one changes the key that is
     * written and the key that is read, and JSON that still uses the old name would no longer fill
     * that field.
     */
    protected static final String JSON_LAYOUT_ID = "layoutId";
    protected static final String JSON_EXPANSION_NAME = "expansionName";
    protected static final String JSON_EXPANSION_CODE = "expansionCode";
    protected static final String JSON_RARITY_CODE = "rarityCode";
    protected static final String JSON_CARD_NAME = "cardName";
    protected static final String JSON_CURRENT_PRICE = "currentPrice";
    protected static final String JSON_CHANGE_PRICE = "changePrice";
    protected static final String JSON_PERCENTAGE = "percentage";

    /**
     * None of these has an initializer, so until a setter or fromJson assigns them, the numbers
     * read 0 and the strings read null.
     */
    protected long layoutId;
    protected String expansionName;
    protected String expansionCode;
    protected String rarityCode;
    protected String cardName;
    protected float currentPrice;
    protected float changePrice;
    protected float percentage;

    public MoverModelGenerated() {
        super();
    }

    public MoverModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public MoverModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Adds nothing to ModelBase's defaults; a subclass can override this to seed the fields above.
     */
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public long getLayoutId() {
        return this.layoutId;
    }

    /**
     * The setters store what they are given without checks, so zero, negative or null values pass
     * through unchanged.
     */
    public void setLayoutId(long layoutId){
        this.layoutId = layoutId;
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
    public String getRarityCode() {
        return this.rarityCode;
    }

    public void setRarityCode(String rarityCode){
        this.rarityCode = rarityCode;
    }
    public String getCardName() {
        return this.cardName;
    }

    public void setCardName(String cardName){
        this.cardName = cardName;
    }
    public float getCurrentPrice() {
        return this.currentPrice;
    }

    public void setCurrentPrice(float currentPrice){
        this.currentPrice = currentPrice;
    }
    public float getChangePrice() {
        return this.changePrice;
    }

    public void setChangePrice(float changePrice){
        this.changePrice = changePrice;
    }
    public float getPercentage() {
        return this.percentage;
    }

    public void setPercentage(float percentage){
        this.percentage = percentage;
    }
    /**
     * Assigns a field only when JsonHelper.hasKey accepts its key, so a partial object such as one
     * holding just cardName and percentage changes those two fields and leaves the other six as
     * they were. If a JsonHelper call throws, the fields set before it keep their new values.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_LAYOUT_ID)) {
            setLayoutId(JsonHelper.parseLong(json, JSON_LAYOUT_ID));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_NAME)) {
            setExpansionName(JsonHelper.parseString(json, JSON_EXPANSION_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_EXPANSION_CODE)) {
            setExpansionCode(JsonHelper.parseString(json, JSON_EXPANSION_CODE));
        }
        if (JsonHelper.hasKey(json, JSON_RARITY_CODE)) {
            setRarityCode(JsonHelper.parseString(json, JSON_RARITY_CODE));
        }
        if (JsonHelper.hasKey(json, JSON_CARD_NAME)) {
            setCardName(JsonHelper.parseString(json, JSON_CARD_NAME));
        }
        if (JsonHelper.hasKey(json, JSON_CURRENT_PRICE)) {
            setCurrentPrice(JsonHelper.parseFloat(json, JSON_CURRENT_PRICE));
        }
        if (JsonHelper.hasKey(json, JSON_CHANGE_PRICE)) {
            setChangePrice(JsonHelper.parseFloat(json, JSON_CHANGE_PRICE));
        }
        if (JsonHelper.hasKey(json, JSON_PERCENTAGE)) {
            setPercentage(JsonHelper.parseFloat(json, JSON_PERCENTAGE));
        }

    }

    /**
     * Builds a fresh object on each call and always writes all eight keys, each passed through
     * JsonHelper.format, whatever fromJson last saw.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_LAYOUT_ID, JsonHelper.format(this.layoutId));
        json.put(JSON_EXPANSION_NAME, JsonHelper.format(this.expansionName));
        json.put(JSON_EXPANSION_CODE, JsonHelper.format(this.expansionCode));
        json.put(JSON_RARITY_CODE, JsonHelper.format(this.rarityCode));
        json.put(JSON_CARD_NAME, JsonHelper.format(this.cardName));
        json.put(JSON_CURRENT_PRICE, JsonHelper.format(this.currentPrice));
        json.put(JSON_CHANGE_PRICE, JsonHelper.format(this.changePrice));
        json.put(JSON_PERCENTAGE, JsonHelper.format(this.percentage));

        return json;
    }

    /**
     * Keeps list order, with one toJson call per element; an empty list gives an empty array, and
     * a null list or null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<MoverModel> moverModelList) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < moverModelList.size(); i++) {
            array.put(moverModelList.get(i).toJson());
        }
        return array;
    }

    /**
     * Builds one MoverModel per element through its JSONObject constructor. A non-object element
     * makes getJSONObject throw JSONException, which ends the method without returning a partial
     * list.
     */
    public static List<MoverModel> fromJsonArray(JSONArray array) throws JSONException {
        List<MoverModel> result = new ArrayList<MoverModel>();
        for (int i = 0; i < array.length(); i++) {
            result.add(new MoverModel(array.getJSONObject(i)));
        }
        return result;
    }

    /**
     * Both Parcel overrides only delegate to ModelBase. Any field written here needs a matching
     * read at the same position in readFromParcel, because a Parcel is read back in the order it
     * was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
