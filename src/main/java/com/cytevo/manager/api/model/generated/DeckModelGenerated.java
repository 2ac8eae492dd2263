/*
 * Maps a deck, with its nested card entries, between JSON and fields. fromJson applies each key
 * that JsonHelper reports present through its setter, and for the cards key it builds a new
 * DeckCardModel for each array element. toJson reverses this, calling toJson on each held card to
 * nest it under the same key. The static helpers repeat the per-object work for whole arrays and
 * lists of DeckModel. setDefaultValues sets access to PrivateAccess and type to General, and
 * fromJson replaces these only when those keys appear.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.enumeration.DeckTypeEnumServiceEnum;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.api.model.DeckModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeckModelGenerated extends ModelBase
{
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_CARDS = "cards";
    protected static final String JSON_NAME = "name";
    protected static final String JSON_F_K__COVER_CARD__ID = "fK_CoverCard_Id";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_ACCESS = "access";
    protected static final String JSON_TYPE = "type";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ORDER = "order";
    protected static final String JSON_VERSION = "version";

    /**
     * cards, quantity, updatedAt, deleted, friendlyId, order and version are left out of toJson
     * while null. name, access, type and the int cover-card id are always written.
     */
    protected List<DeckCardModel> cards;
    protected Integer quantity;
    protected String name;
    protected int fK_CoverCard_Id;
    protected AccessEnumServiceEnum access;
    protected DeckTypeEnumServiceEnum type;
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected Long order;
    protected String version;

    public DeckModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }
    public DeckModelGenerated() {
    }
    public DeckModelGenerated(Parcel in) {
        super(in);
    }
    @Override
    protected void setDefaultValues() {
        // The base defaults run first, then access and type get their values. fromJson replaces
        // either one only if its key is present, so a deck parsed without those keys keeps
        // PrivateAccess and General.
        super.setDefaultValues();
        this.setAccess(AccessEnumServiceEnum.PrivateAccess);
        this.setType(DeckTypeEnumServiceEnum.General);
    }
    public List<DeckCardModel> getCards() {
        return cards;
    }
    public void setCards(List<DeckCardModel> cards) {
        this.cards = cards;
    }
    public Integer getQuantity() {
        return quantity;
    }
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getFK_CoverCard_Id() {
        return fK_CoverCard_Id;
    }
    public void setFK_CoverCard_Id(int fK_CoverCard_Id) {
        this.fK_CoverCard_Id = fK_CoverCard_Id;
    }
    public AccessEnumServiceEnum getAccess() {
        return access;
    }
    public void setAccess(AccessEnumServiceEnum access) {
        this.access = access;
    }
    public DeckTypeEnumServiceEnum getType() {
        return type;
    }
    public void setType(DeckTypeEnumServiceEnum type) {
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
    /**
     * cards is replaced by a new list rather than merged. Parsing {"cards": [a, b]} over a deck
     * that holds five cards leaves exactly two, in array order.
     */
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        // -------- PROPERTY LOADING -------- //
    	  if (JsonHelper.hasKey(json, JSON_CARDS))
          {
              // getJSONArray throws JSONException if the cards value is not an array, and
              // getJSONObject does the same for an element that is not an object. The parse then
              // stops before setCards, so the old list stays and no later key is applied.
              JSONArray jsonArray = json.getJSONArray(JSON_CARDS);
              List<com.cytevo.manager.api.model.DeckCardModel> list = new ArrayList<>();
              for(int i = 0; i < jsonArray.length(); i++)
              {
                  com.cytevo.manager.api.model.DeckCardModel item = new com.cytevo.manager.api.model.DeckCardModel(jsonArray.getJSONObject(i));
                  list.add(item);
              }
              this.setCards(list);
          }
          if (JsonHelper.hasKey(json, JSON_QUANTITY))
          {
              // quantity here is an Integer read with the nullable parser, unlike the primitive
              // int quantity on a card entry, so it can hold null.
              this.setQuantity(JsonHelper.parseNullableInt(json, JSON_QUANTITY));
          }
          if (JsonHelper.hasKey(json, JSON_NAME))
          {
              this.setName(JsonHelper.parseString(json, JSON_NAME));
          }
          if (JsonHelper.hasKey(json, JSON_F_K__COVER_CARD__ID))
          {
              this.setFK_CoverCard_Id(JsonHelper.parseInt(json, JSON_F_K__COVER_CARD__ID));
          }
          if (JsonHelper.hasKey(json, JSON_ACCESS))
          {
              this.setAccess(JsonHelper.parseEnum(json, JSON_ACCESS, AccessEnumServiceEnum.class));
          }
          if (JsonHelper.hasKey(json, JSON_TYPE))
          {
              this.setType(JsonHelper.parseEnum(json, JSON_TYPE, DeckTypeEnumServiceEnum.class));
          }
          if (JsonHelper.hasKey(json, JSON_UPDATED_AT))
          {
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
          if (JsonHelper.hasKey(json, JSON_ORDER))
          {
              // order is a Long and uses the nullable long parser, so it can hold null and is
              // skipped by toJson while null.
              this.setOrder(JsonHelper.parseNullableLong(json, JSON_ORDER));
          }
          if (JsonHelper.hasKey(json, JSON_VERSION))
          {
              this.setVersion(JsonHelper.parseString(json, JSON_VERSION));
          }
    }
    /**
     * Each card is serialized by its own toJson, so a card's null optional fields are left out
     * inside the nested objects as well. Example: a deck with two cards and quantity null gives a
     * cards array of length 2 and no quantity key.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // -------- PROPERTY SAVING -------- //
        if (cards != null)
        {
            // An empty cards list still yields an empty array under the cards key; only a null
            // list drops the key.
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < cards.size(); i++)
            {
                jsonArray.put(cards.get(i).toJson());
            }
            json.put(JSON_CARDS, jsonArray);
        }
        if (quantity != null)
        {
            json.put(JSON_QUANTITY, JsonHelper.format(quantity));
        }
        // name, access and type are written even when null, so the output for null depends on
        // JsonHelper.format. The cover card id is a primitive and goes out as 0 when unset.
        json.put(JSON_NAME, JsonHelper.format(name));
        json.put(JSON_F_K__COVER_CARD__ID, JsonHelper.format(fK_CoverCard_Id));
        json.put(JSON_ACCESS, JsonHelper.format(access));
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
        if (order != null)
        {
            json.put(JSON_ORDER, JsonHelper.format(order));
        }
        if (version != null)
        {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }
        return json;
    }
    /**
     * Preserves list order, one toJson call per deck, which nests each deck's cards as well. A
     * null list or a null element throws NullPointerException.
     */
    public static JSONArray toJsonArray(List<com.cytevo.manager.api.model.DeckModel> list) throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++)
        {
            jsonArray.put(list.get(i).toJson());
        }
        return jsonArray;
    }
    /**
     * Each element is built through the DeckModel JSON constructor. An element that is not an
     * object throws JSONException and no list is returned. An empty array gives an empty list.
     */
    public static List<com.cytevo.manager.api.model.DeckModel> fromJsonArray(JSONArray jsonArray) throws JSONException
    {
        List<com.cytevo.manager.api.model.DeckModel> list = new ArrayList<>();
        com.cytevo.manager.api.model.DeckModel item = null;
        for(int i = 0; i < jsonArray.length(); i++)
        {
            item = new com.cytevo.manager.api.model.DeckModel(jsonArray.getJSONObject(i));
            list.add(item);
        }
        return list;
    }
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
