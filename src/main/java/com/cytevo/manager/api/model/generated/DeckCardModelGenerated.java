/*
 * Maps one card entry of a deck between its JSON form and its fields. fromJson copies each key
 * that JsonHelper reports present into the matching setter, and toJson writes the fields back
 * under the same key constants. The static array helpers repeat that per-object work across a
 * JSONArray or a list, building each element through the DeckCardModel JSON constructor. The long
 * and int fields are written on every call, so an unset quantity still goes out as 0, while the
 * String, Integer and Boolean fields are left out while null. setDefaultValues makes the card type
 * Main, and the parcel methods only call the base class.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeckCardModelGenerated extends ModelBase
{
    /**
     * fromJson reads each key under the same constant that toJson writes it under, so changing one
     * of these values renames that field for parsing and output together.
     */
    protected static final String JSON_F_K__DECK__FRIENDLY_ID = "fK_Deck_FriendlyId";
    protected static final String JSON_F_K__GAME_CARD__ID = "fK_GameCard_Id";
    protected static final String JSON_F_K__LAYOUT__ID = "fK_Layout_Id";
    protected static final String JSON_F_K__DECK__ID = "fK_Deck_Id";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_TOP_LEFT = "topLeft";
    protected static final String JSON_TOP_RIGHT = "topRight";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_TYPE = "type";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    /**
     * The primitive ids and quantity hold 0 until set and cannot be null; the String, Integer and
     * Boolean fields start as null and are skipped by toJson until they get a value.
     */
    protected String fK_Deck_FriendlyId;
    protected long fK_GameCard_Id;
    protected long fK_Layout_Id;
    protected long fK_Deck_Id;
    protected int quantity;
    protected String topLeft;
    protected String topRight;
    protected DeckCardTypeEnumServiceEnum type;
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected String version;

    public DeckCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }
    public DeckCardModelGenerated() {
    }
    public DeckCardModelGenerated(Parcel in) {
        super(in);
    }
    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
        this.setType(DeckCardTypeEnumServiceEnum.Main);
    }
    public String getFK_Deck_FriendlyId() {
        return fK_Deck_FriendlyId;
    }
    public void setFK_Deck_FriendlyId(String fK_Deck_FriendlyId) {
        this.fK_Deck_FriendlyId = fK_Deck_FriendlyId;
    }
    public String getTopRight() {
        return topRight;
    }
    public void setTopRight(String topRight) {
        this.topRight = topRight;
    }
    public String getTopLeft() {
        return topLeft;
    }
    public void setTopLeft(String topLeft) {
        this.topLeft = topLeft;
    }
    public long getFK_Deck_Id() {
        return fK_Deck_Id;
    }
    public void setFK_Deck_Id(long fK_Deck_Id) {
        this.fK_Deck_Id = fK_Deck_Id;
    }
    public long getFK_GameCard_Id() {
        return fK_GameCard_Id;
    }
    public void setFK_GameCard_Id(long fK_GameCard_Id) {
        this.fK_GameCard_Id = fK_GameCard_Id;
    }
    public long getFK_Layout_Id() {
        return fK_Layout_Id;
    }
    public void setFK_Layout_Id(long fK_Layout_Id) {
        this.fK_Layout_Id = fK_Layout_Id;
    }
    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    public DeckCardTypeEnumServiceEnum getType() {
        return type;
    }
    public void setType(DeckCardTypeEnumServiceEnum type) {
        this.type = type;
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
    /**
     * Each field changes only when its key is present. Parsing {"quantity": 3} sets quantity to 3
     * and leaves every other field as it was, including ids set earlier.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        // -------- PROPERTY LOADING -------- //
    	  if (JsonHelper.hasKey(json, JSON_F_K__DECK__FRIENDLY_ID))
          {
              this.setFK_Deck_FriendlyId(JsonHelper.parseString(json, JSON_F_K__DECK__FRIENDLY_ID));
          }
          if (JsonHelper.hasKey(json, JSON_TOP_RIGHT))
          {
              this.setTopRight(JsonHelper.parseString(json, JSON_TOP_RIGHT));
          }
          if (JsonHelper.hasKey(json, JSON_TOP_LEFT))
          {
              this.setTopLeft(JsonHelper.parseString(json, JSON_TOP_LEFT));
          }
          if (JsonHelper.hasKey(json, JSON_F_K__DECK__ID))
          {
              this.setFK_Deck_Id(JsonHelper.parseLong(json, JSON_F_K__DECK__ID));
          }
          if (JsonHelper.hasKey(json, JSON_F_K__GAME_CARD__ID))
          {
              this.setFK_GameCard_Id(JsonHelper.parseLong(json, JSON_F_K__GAME_CARD__ID));
          }
          if (JsonHelper.hasKey(json, JSON_F_K__LAYOUT__ID))
          {
              this.setFK_Layout_Id(JsonHelper.parseLong(json, JSON_F_K__LAYOUT__ID));
          }
          if (JsonHelper.hasKey(json, JSON_QUANTITY))
          {
              this.setQuantity(JsonHelper.parseInt(json, JSON_QUANTITY));
          }
          if (JsonHelper.hasKey(json, JSON_TYPE))
          {
              // JsonHelper converts the type value to a DeckCardTypeEnumServiceEnum constant,
              // replacing the Main default.
              this.setType(JsonHelper.parseEnum(json, JSON_TYPE, DeckCardTypeEnumServiceEnum.class));
          }
          if (JsonHelper.hasKey(json, JSON_UPDATED_AT))
          {
              // updatedAt and deleted use the nullable parsers because their fields are wrappers,
              // unlike the primitive ids and quantity above.
              this.setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
          }
          if (JsonHelper.hasKey(json, JSON_DELETED))
          {
              this.setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
          }
          if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
          {
              this.setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
          }
          if (JsonHelper.hasKey(json, JSON_VERSION))
          {
              this.setVersion(JsonHelper.parseString(json, JSON_VERSION));
          }
    }
    /**
     * Builds a new object on each call. Example: topLeft null, deleted null and quantity 3 give no
     * topLeft or deleted key, but quantity 3, all three id keys and type are still present.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // -------- PROPERTY SAVING -------- //
        if (fK_Deck_FriendlyId != null)
        {
            json.put(JSON_F_K__DECK__FRIENDLY_ID, JsonHelper.format(fK_Deck_FriendlyId));
        }
        if (topRight != null)
        {
            json.put(JSON_TOP_RIGHT, JsonHelper.format(topRight));
        }
        if (topLeft != null)
        {
            json.put(JSON_TOP_LEFT, JsonHelper.format(topLeft));
        }
        // The primitive fields cannot be null, so they are written with no check. An id that was
        // never set is passed to format as 0.
        json.put(JSON_F_K__DECK__ID, JsonHelper.format(fK_Deck_Id));
        json.put(JSON_F_K__GAME_CARD__ID, JsonHelper.format(fK_GameCard_Id));
        json.put(JSON_F_K__LAYOUT__ID, JsonHelper.format(fK_Layout_Id));
        json.put(JSON_QUANTITY, JsonHelper.format(quantity));
        // type is written even when null, unlike the optional fields around it, so the output for
        // a null type depends on JsonHelper.format.
        json.put(JSON_TYPE, JsonHelper.format(type));
        if (updatedAt != null)
        {
            json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt));
        }
        if (deleted != null)
        {
            json.put(JSON_DELETED, JsonHelper.format(deleted));
        }
        if (friendlyId != null)
        {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (version != null)
        {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }
        return json;
    }
    /**
     * Keeps list order: element i becomes array index i. The list itself must not be null, and a
     * null element throws NullPointerException when toJson is called on it.
     */
    public static JSONArray toJsonArray(List<com.cytevo.manager.api.model.DeckCardModel> list) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++)
        {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * Each element must be a JSON object, because getJSONObject throws JSONException otherwise;
     * the exception ends the loop and no partial list is returned. An empty array gives an empty
     * list.
     */
    public static List<com.cytevo.manager.api.model.DeckCardModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<com.cytevo.manager.api.model.DeckCardModel> list = new ArrayList<>();
        com.cytevo.manager.api.model.DeckCardModel item = null;
        for(int i = 0; i < jsonArray.length(); i++)
        {
            item = new com.cytevo.manager.api.model.DeckCardModel(jsonArray.getJSONObject(i));
            list.add(item);
        }
        return list;
    }
    /**
     * Writes only what the base class writes. Any field added here must be read back in the same
     * order in readFromParcel, because a Parcel is read in the order it was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }
    @Override
    public void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);
    }
}
