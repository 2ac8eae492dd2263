package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.WishListCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WishListCardModelGenerated extends ModelBase
{
    // region Definitions
    // DO NOT EDIT THIS BLOCK! IT IS GENERATED AUTOMATICALLY
    protected static final String JSON_F_K__WISH_LIST__FRIENDLY_ID = "fK_WishList_FriendlyId";
    protected static final String JSON_F_K__PHYSICAL_CARD__ID = "fK_PhysicalCard_Id";
    protected static final String JSON_F_K__GAME_CARD__ID = "fK_GameCard_Id";
    protected static final String JSON_F_K__PRINTING__ID = "fK_Printing_Id";
    protected static final String JSON_CONDITION = "condition";
    protected static final String JSON_F_K__LANGUAGE__ID = "fK_Language_Id";
    protected static final String JSON_QUANTITY = "quantity";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_VERSION = "version";
    // endregion Definitions

    // region Fields
    // DO NOT EDIT THIS BLOCK! IT IS GENERATED AUTOMATICALLY
    protected String fK_WishList_FriendlyId;
    protected long fK_PhysicalCard_Id;
    protected long fK_GameCard_Id;
    protected Long fK_Printing_Id;
    protected ConditionEnumServiceEnum condition;
    protected Long fK_Language_Id;
    protected int quantity;
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected String version;
    // endregion Fields

    // region Setups and cleanups
    public WishListCardModelGenerated()
    {
        super();
    }

    public WishListCardModelGenerated(JSONObject json) throws JSONException
    {
        super(json);
    }

    public WishListCardModelGenerated(Parcel in)
    {
        super(in);
    }

    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
        // Add your code here to set deafult values
    }

    public String getFK_WishList_FriendlyId()
    {
        return this.fK_WishList_FriendlyId;
    }

    public void setFK_WishList_FriendlyId(String fK_WishList_FriendlyId)
    {
        this.fK_WishList_FriendlyId = fK_WishList_FriendlyId;
    }

    public long getFK_PhysicalCard_Id()
    {
        return this.fK_PhysicalCard_Id;
    }

    public void setFK_PhysicalCard_Id(long fK_PhysicalCard_Id)
    {
        this.fK_PhysicalCard_Id = fK_PhysicalCard_Id;
    }

    public long getFK_GameCard_Id()
    {
        return this.fK_GameCard_Id;
    }

    public void setFK_GameCard_Id(long fK_GameCard_Id)
    {
        this.fK_GameCard_Id = fK_GameCard_Id;
    }

    public Long getFK_Printing_Id()
    {
        return this.fK_Printing_Id;
    }

    public void setFK_Printing_Id(Long fK_Printing_Id)
    {
        this.fK_Printing_Id = fK_Printing_Id;
    }

    public ConditionEnumServiceEnum getCondition()
    {
        return this.condition;
    }

    public void setCondition(ConditionEnumServiceEnum condition)
    {
        this.condition = condition;
    }

    public Long getFK_Language_Id()
    {
        return this.fK_Language_Id;
    }

    public void setFK_Language_Id(Long fK_Language_Id)
    {
        this.fK_Language_Id = fK_Language_Id;
    }

    public int getQuantity()
    {
        return this.quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public Integer getUpdatedAt()
    {
        return this.updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public Boolean getDeleted()
    {
        return this.deleted;
    }

    public void setDeleted(Boolean deleted)
    {
        this.deleted = deleted;
    }

    public String getFriendlyId()
    {
        return this.friendlyId;
    }

    public void setFriendlyId(String friendlyId)
    {
        this.friendlyId = friendlyId;
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
    // endregion Setups and cleanups

    // region Serialization and parcelables
    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        if (JsonHelper.hasKey(json, JSON_F_K__WISH_LIST__FRIENDLY_ID))
        {
            setFK_WishList_FriendlyId(JsonHelper.parseString(json, JSON_F_K__WISH_LIST__FRIENDLY_ID));
        }

        if (JsonHelper.hasKey(json, JSON_F_K__PHYSICAL_CARD__ID))
        {
            setFK_PhysicalCard_Id(JsonHelper.parseLong(json, JSON_F_K__PHYSICAL_CARD__ID));
        }

        if (JsonHelper.hasKey(json, JSON_F_K__GAME_CARD__ID))
        {
            setFK_GameCard_Id(JsonHelper.parseLong(json, JSON_F_K__GAME_CARD__ID));
        }

        if (JsonHelper.hasKey(json, JSON_F_K__PRINTING__ID))
        {
            setFK_Printing_Id(JsonHelper.parseNullableLong(json, JSON_F_K__PRINTING__ID));
        }

        if (JsonHelper.hasKey(json, JSON_CONDITION))
        {
            setCondition(JsonHelper.parseEnum(json, JSON_CONDITION, ConditionEnumServiceEnum.class));
        }

        if (JsonHelper.hasKey(json, JSON_F_K__LANGUAGE__ID))
        {
            setFK_Language_Id(JsonHelper.parseNullableLong(json, JSON_F_K__LANGUAGE__ID));
        }

        if (JsonHelper.hasKey(json, JSON_QUANTITY))
        {
            setQuantity(JsonHelper.parseInt(json, JSON_QUANTITY));
        }

        if (JsonHelper.hasKey(json, JSON_UPDATED_AT))
        {
            setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        }

        if (JsonHelper.hasKey(json, JSON_DELETED))
        {
            setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        }

        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID))
        {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }

        // OWNER FIELD IS READ-ONLY
        if (JsonHelper.hasKey(json, JSON_VERSION))
        {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();

        if (this.fK_WishList_FriendlyId != null)
        {
            json.put(JSON_F_K__WISH_LIST__FRIENDLY_ID, JsonHelper.format(this.fK_WishList_FriendlyId));
        }

        json.put(JSON_F_K__PHYSICAL_CARD__ID, JsonHelper.format(this.fK_PhysicalCard_Id));

        json.put(JSON_F_K__GAME_CARD__ID, JsonHelper.format(this.fK_GameCard_Id));

        if (this.fK_Printing_Id != null)
        {
            json.put(JSON_F_K__PRINTING__ID, JsonHelper.format(this.fK_Printing_Id));
        }

        if (this.condition != null)
        {
            json.put(JSON_CONDITION, JsonHelper.format(this.condition));
        }

        if (this.fK_Language_Id != null)
        {
            json.put(JSON_F_K__LANGUAGE__ID, JsonHelper.format(this.fK_Language_Id));
        }

        json.put(JSON_QUANTITY, JsonHelper.format(this.quantity));

        if (this.updatedAt != null)
        {
            json.put(JSON_UPDATED_AT, JsonHelper.format(this.updatedAt));
        }

        if (this.deleted != null)
        {
            json.put(JSON_DELETED, JsonHelper.format(this.deleted));
        }

        if (this.friendlyId != null)
        {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(this.friendlyId));
        }

        // OWNER FIELD IS READ-ONLY
        if (this.version != null)
        {
            json.put(JSON_VERSION, JsonHelper.format(this.version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<WishListCardModel> models) throws JSONException
    {
        JSONArray array = new JSONArray();

        for (int i = 0; i < models.size(); i++)
        {
            WishListCardModel model = models.get(i);
            array.put(model.toJson());
        }

        return array;
    }

    public static List<WishListCardModel> fromJsonArray(JSONArray array) throws JSONException
    {
        List<WishListCardModel> models = new ArrayList<>();

        for (int i = 0; i < array.length(); i++)
        {
            WishListCardModel model = new WishListCardModel(array.getJSONObject(i));
            models.add(model);
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // DO NOT WRITE FIELDS TO PARCEL MANUALLY!
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        super.readFromParcel(in);
        // DO NOT READ FIELDS TO PARCEL MANUALLY!
    }
    // endregion Serialization and parcelables
}
