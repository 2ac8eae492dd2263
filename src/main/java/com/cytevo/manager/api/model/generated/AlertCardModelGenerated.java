/*
 * Holds an alert record's fields and maps them to and from a JSON object, with static helpers that
 * convert whole lists in array order. fromJson assigns only the keys present in its input, so
 * absent keys keep whatever value the object already holds, including the defaults from
 * setDefaultValues. toJson always writes the two long ids, startDate and activeStatus, and writes
 * each remaining field only when it is not null. Parcel support is handed entirely to ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.ActiveStatusEnumServiceEnum;
import com.cytevo.manager.api.model.AlertCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Generated class
public abstract   class AlertCardModelGenerated extends ModelBase
{

    protected static final String JSON_F_K__PHYSICAL_CARD__ID = "fK_PhysicalCard_Id";
    protected long fK_PhysicalCard_Id;

    protected static final String JSON_F_K__CARD_PRINTING__ID = "fK_CardPrinting_Id";
    protected long fK_CardPrinting_Id;

    protected static final String JSON_START_DATE = "startDate";
    /**
     * A primitive int behind Integer accessors: getStartDate boxes it and setStartDate unboxes its
     * argument, so calling the setter with null throws NullPointerException.
     */
    protected int startDate;

    protected static final String JSON_LOWER_THRESHOLD = "lowerThreshold";
    /**
     * Nullable like the other Integer, Boolean and String fields below; null means the key is left
     * out of toJson's output.
     */
    protected Integer lowerThreshold;

    protected static final String JSON_HIGHER_THRESHOLD = "higherThreshold";
    protected Integer higherThreshold;

    protected static final String JSON_NOTIFIED_DATE = "notifiedDate";
    protected Integer notifiedDate;

    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected ActiveStatusEnumServiceEnum activeStatus;

    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected Integer updatedAt;

    protected static final String JSON_DELETED = "deleted";
    protected Boolean deleted;

    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected String friendlyId;

    protected static final String JSON_VERSION = "version";
    protected String version;

    public AlertCardModelGenerated() {
    }

    public AlertCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public AlertCardModelGenerated(Parcel parcel) {
        super(parcel);
    }

    /**
     * Runs the base defaults first, then sets startDate to 0 and activeStatus to Inactive;
     * fromJson leaves these values in place when their keys are missing.
     */
    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
        setStartDate(0);
        setActiveStatus(ActiveStatusEnumServiceEnum.Inactive);
    }

    public long getFK_PhysicalCard_Id() {
        return fK_PhysicalCard_Id;
    }

    public void setFK_PhysicalCard_Id(long fK_PhysicalCard_Id) {
        this.fK_PhysicalCard_Id = fK_PhysicalCard_Id;
    }

    public long getFK_CardPrinting_Id() {
        return fK_CardPrinting_Id;
    }

    public void setFK_CardPrinting_Id(long fK_CardPrinting_Id) {
        this.fK_CardPrinting_Id = fK_CardPrinting_Id;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public Integer getLowerThreshold() {
        return lowerThreshold;
    }

    public void setLowerThreshold(Integer lowerThreshold) {
        this.lowerThreshold = lowerThreshold;
    }

    public Integer getHigherThreshold() {
        return higherThreshold;
    }

    public void setHigherThreshold(Integer higherThreshold) {
        this.higherThreshold = higherThreshold;
    }

    public Integer getNotifiedDate() {
        return notifiedDate;
    }

    public void setNotifiedDate(Integer notifiedDate) {
        this.notifiedDate = notifiedDate;
    }

    public ActiveStatusEnumServiceEnum getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatusEnumServiceEnum activeStatus) {
        this.activeStatus = activeStatus;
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
    public void fromJson(JSONObject obj) throws JSONException {
        // Each key is checked before it is parsed, so a partial object updates only the fields it
        // carries; input holding only deleted set to true changes deleted and leaves both ids and
        // every date as they were.
        if (JsonHelper.hasKey(obj,JSON_F_K__PHYSICAL_CARD__ID))
        {
            setFK_PhysicalCard_Id(JsonHelper.parseLong(obj,JSON_F_K__PHYSICAL_CARD__ID));
        }

        if (JsonHelper.hasKey(obj,JSON_F_K__CARD_PRINTING__ID))
        {
            setFK_CardPrinting_Id(JsonHelper.parseLong(obj,JSON_F_K__CARD_PRINTING__ID));
        }

        if (JsonHelper.hasKey(obj,JSON_START_DATE))
        {
            // The nullable parse may yield null, and because startDate is a primitive that null is
            // skipped instead of being unboxed by the setter, so startDate keeps its previous
            // value.
            Integer parsedStartDate = JsonHelper.parseNullableInt(obj,JSON_START_DATE);
            if (parsedStartDate != null)
            {
                setStartDate(parsedStartDate);
            }
        }

        if (JsonHelper.hasKey(obj,JSON_LOWER_THRESHOLD))
        {
            // Unlike startDate, whatever parseNullableInt returns is stored as is, so a null
            // result clears a value set earlier.
            setLowerThreshold(JsonHelper.parseNullableInt(obj,JSON_LOWER_THRESHOLD));
        }

        if (JsonHelper.hasKey(obj,JSON_HIGHER_THRESHOLD))
        {
            setHigherThreshold(JsonHelper.parseNullableInt(obj,JSON_HIGHER_THRESHOLD));
        }

        if (JsonHelper.hasKey(obj,JSON_NOTIFIED_DATE))
        {
            setNotifiedDate(JsonHelper.parseNullableInt(obj,JSON_NOTIFIED_DATE));
        }

        if (JsonHelper.hasKey(obj,JSON_ACTIVE_STATUS))
        {
            // The enum class is passed so the helper knows which enum type to produce.
            setActiveStatus(JsonHelper.parseEnum(obj, JSON_ACTIVE_STATUS, ActiveStatusEnumServiceEnum.class));
        }

        if (JsonHelper.hasKey(obj,JSON_UPDATED_AT))
        {
            setUpdatedAt(JsonHelper.parseNullableInt(obj,JSON_UPDATED_AT));
        }

        if (JsonHelper.hasKey(obj,JSON_DELETED))
        {
            setDeleted(JsonHelper.parseNullableBoolean(obj,JSON_DELETED));
        }

        if (JsonHelper.hasKey(obj,JSON_FRIENDLY_ID))
        {
            setFriendlyId(JsonHelper.parseString(obj,JSON_FRIENDLY_ID));
        }

        if (JsonHelper.hasKey(obj, JSON_VERSION))
        {
            setVersion(JsonHelper.parseString(obj, JSON_VERSION));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        // The ids and startDate are primitives, so they are written unconditionally; an id that
        // was never set goes out as 0.
        obj.put(JSON_F_K__PHYSICAL_CARD__ID, JsonHelper.format(fK_PhysicalCard_Id));
        obj.put(JSON_F_K__CARD_PRINTING__ID, JsonHelper.format(fK_CardPrinting_Id));
        obj.put(JSON_START_DATE, JsonHelper.format(startDate));

        // Each nullable field is unboxed only after its null check, and a null field has its key
        // left out instead of being written as a JSON null.
        if (lowerThreshold != null)
        {
            obj.put(JSON_LOWER_THRESHOLD, JsonHelper.format(lowerThreshold.intValue()));
        }

        if (higherThreshold != null)
        {
            obj.put(JSON_HIGHER_THRESHOLD, JsonHelper.format(higherThreshold.intValue()));
        }

        if (notifiedDate != null)
        {
            obj.put(JSON_NOTIFIED_DATE, JsonHelper.format(notifiedDate.intValue()));
        }

        // activeStatus is written without a null check, unlike the other object fields.
        obj.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));

        if (updatedAt != null)
        {
            obj.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        }

        if (deleted != null)
        {
            obj.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        }

        if (friendlyId != null)
        {
            obj.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }

        if (version != null)
        {
            obj.put(JSON_VERSION, JsonHelper.format(version));
        }


        return obj;
    }

    /**
     * Serialises each model with its own toJson in list order; an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(List<AlertCardModel> models) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i=0; i<models.size(); i++)
        {
            array.put(models.get(i).toJson());
        }

        return array;
    }

    /**
     * Builds one AlertCardModel per element through its JSONObject constructor; getJSONObject
     * throws JSONException for an element that is not an object, so a single bad element fails the
     * whole call and no partial list comes back.
     */
    public static List<AlertCardModel> fromJsonArray(JSONArray array) throws JSONException {
        List<AlertCardModel> models = new ArrayList<>();

        for (int i=0;i<array.length();i++)
        {
            models.add(new AlertCardModel(array.getJSONObject(i)));
        }

        return models;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }
}
