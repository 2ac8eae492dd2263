package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.model.WishListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WishListModelGenerated extends ModelBase
{
    // region Definitions
    // DO NOT EDIT THIS BLOCK! IT IS GENERATED AUTOMATICALLY
    protected static final String JSON_NAME = "name";
    protected static final String JSON_F_K__COVER_CARD__ID = "fK_CoverCard_Id";
    protected static final String JSON_ACCESS = "access";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ORDER = "order";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_VERSION = "version";
    // endregion Definitions

    // region Fields
    // DO NOT EDIT THIS BLOCK! IT IS GENERATED AUTOMATICALLY
    protected String name;
    protected int fK_CoverCard_Id;
    protected AccessEnumServiceEnum access;
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected Long order;
    protected String version;
    // endregion Fields

    // region Setups and cleanups
    public WishListModelGenerated()
    {
        super();
    }

    public WishListModelGenerated(JSONObject json) throws JSONException
    {
        super(json);
    }

    public WishListModelGenerated(Parcel in)
    {
        super(in);
    }

    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
        this.setAccess(AccessEnumServiceEnum.PrivateAccess);
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getFK_CoverCard_Id()
    {
        return this.fK_CoverCard_Id;
    }

    public void setFK_CoverCard_Id(int fK_CoverCard_Id)
    {
        this.fK_CoverCard_Id = fK_CoverCard_Id;
    }

    public AccessEnumServiceEnum getAccess()
    {
        return this.access;
    }

    public void setAccess(AccessEnumServiceEnum access)
    {
        this.access = access;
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

    public Long getOrder()
    {
        return this.order;
    }

    public void setOrder(Long order)
    {
        this.order = order;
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
        if (JsonHelper.hasKey(json, JSON_NAME))
        {
            setName(JsonHelper.parseString(json, JSON_NAME));
        }

        if (JsonHelper.hasKey(json, JSON_F_K__COVER_CARD__ID))
        {
            setFK_CoverCard_Id(JsonHelper.parseInt(json, JSON_F_K__COVER_CARD__ID));
        }

        if (JsonHelper.hasKey(json, JSON_ACCESS))
        {
            setAccess(JsonHelper.parseEnum(json, JSON_ACCESS, AccessEnumServiceEnum.class));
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

        if (JsonHelper.hasKey(json, JSON_ORDER))
        {
            setOrder(JsonHelper.parseNullableLong(json, JSON_ORDER));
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

        json.put(JSON_NAME, JsonHelper.format(this.name));

        json.put(JSON_F_K__COVER_CARD__ID, JsonHelper.format(this.fK_CoverCard_Id));

        json.put(JSON_ACCESS, JsonHelper.format(this.access));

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

        if (this.order != null)
        {
            json.put(JSON_ORDER, JsonHelper.format(this.order));
        }

        // OWNER FIELD IS READ-ONLY
        if (this.version != null)
        {
            json.put(JSON_VERSION, JsonHelper.format(this.version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<WishListModel> models) throws JSONException
    {
        JSONArray array = new JSONArray();

        for (int i = 0; i < models.size(); i++)
        {
            WishListModel model = models.get(i);
            array.put(model.toJson());
        }

        return array;
    }

    public static List<WishListModel> fromJsonArray(JSONArray array) throws JSONException
    {
        List<WishListModel> models = new ArrayList<>();

        for (int i = 0; i < array.length(); i++)
        {
            WishListModel model = new WishListModel(array.getJSONObject(i));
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
