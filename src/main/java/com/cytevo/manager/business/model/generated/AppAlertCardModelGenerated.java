/*
 * Models one price alert with these members: several ids (physical card, layout, printing and its
 * own id), a start date, nullable lower and higher thresholds, a nullable notified date, an active
 * status, and an optional friendlyId, order and version. JSON conversion is built on top of
 * ModelBase. fromJson sets only fields whose keys appear, using nullable parsers for boxed members
 * and plain ones for primitives. toJson always writes primitive members and omits each boxed or
 * string member that is null, so feeding that output back to fromJson leaves those members as they
 * were rather than clearing them. The list and array helpers repeat the per-object conversion in
 * element order.
 */
package com.cytevo.manager.business.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.business.model.AppAlertCardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public abstract class AppAlertCardModelGenerated extends ModelBase {

    /**
     * The constant names double the underscore where the field name has one, but the JSON keys
     * themselves keep a single underscore, as in physicalCard_Id.
     */
    protected static final String JSON_PHYSICAL_CARD__ID = "physicalCard_Id";
    protected static final String JSON_LAYOUT__ID = "layout_Id";
    protected static final String JSON_START_DATE = "startDate";
    protected static final String JSON_LOWER_THRESHOLD = "lowerThreshold";
    protected static final String JSON_HIGHER_THRESHOLD = "higherThreshold";
    protected static final String JSON_NOTIFIED_DATE = "notifiedDate";
    protected static final String JSON_PRINTING__ID = "printing_Id";
    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected static final String JSON_ID = "id";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ORDER = "order";
    protected static final String JSON_VERSION = "version";

    /**
     * Primitive ids default to 0 and cannot be absent, so toJson always emits them. The output
     * cannot tell an unset id apart from id 0.
     */
    protected long physicalCard_Id;
    protected long layout_Id;
    /**
     * startDate and activeStatus are primitive ints and are always serialized. The two thresholds
     * and notifiedDate are boxed Integers, and a null one means its key is left out of toJson.
     */
    protected int startDate;
    protected Integer lowerThreshold;
    protected Integer higherThreshold;
    protected Integer notifiedDate;
    protected long printing_Id;
    protected int activeStatus;
    protected long id;
    protected String friendlyId;
    protected Long order;
    protected String version;

    public AppAlertCardModelGenerated() {
        super();
    }

    public AppAlertCardModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public AppAlertCardModelGenerated(Parcel in) {
        super(in);
    }

    @Override
    protected void setDefaultValues() {
        super.setDefaultValues();
    }

    public long getPhysicalCard_Id() {
        return physicalCard_Id;
    }

    public void setPhysicalCard_Id(long value) {
        physicalCard_Id = value;
    }

    public long getLayout_Id() {
        return layout_Id;
    }

    public void setLayout_Id(long value) {
        layout_Id = value;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int value) {
        startDate = value;
    }

    public Integer getLowerThreshold() {
        return lowerThreshold;
    }

    public void setLowerThreshold(Integer value) {
        lowerThreshold = value;
    }

    public Integer getHigherThreshold() {
        return higherThreshold;
    }

    public void setHigherThreshold(Integer value) {
        higherThreshold = value;
    }

    public Integer getNotifiedDate() {
        return notifiedDate;
    }

    public void setNotifiedDate(Integer value) {
        notifiedDate = value;
    }

    public long getPrinting_Id() {
        return printing_Id;
    }

    public void setPrinting_Id(long value) {
        printing_Id = value;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int value) {
        activeStatus = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String value) {
        friendlyId = value;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long value) {
        order = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * Merges into the current state, so missing keys keep their existing values. Keys are checked
     * one by one in this order, and a JSONException from any parser stops the method with the
     * earlier fields already changed.
     */
    public void fromJson(JSONObject json) throws JSONException {
        if (JsonHelper.hasKey(json, JSON_PHYSICAL_CARD__ID)) {
            setPhysicalCard_Id(JsonHelper.parseLong(json, JSON_PHYSICAL_CARD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_LAYOUT__ID)) {
            setLayout_Id(JsonHelper.parseLong(json, JSON_LAYOUT__ID));
        }
        if (JsonHelper.hasKey(json, JSON_START_DATE)) {
            setStartDate(JsonHelper.parseInt(json, JSON_START_DATE));
        }
        if (JsonHelper.hasKey(json, JSON_LOWER_THRESHOLD)) {
            // The three nullable fields use parseNullableInt so they can receive null through
            // their Integer setters, unlike startDate and activeStatus, which use parseInt.
            setLowerThreshold(JsonHelper.parseNullableInt(json, JSON_LOWER_THRESHOLD));
        }
        if (JsonHelper.hasKey(json, JSON_HIGHER_THRESHOLD)) {
            setHigherThreshold(JsonHelper.parseNullableInt(json, JSON_HIGHER_THRESHOLD));
        }
        if (JsonHelper.hasKey(json, JSON_NOTIFIED_DATE)) {
            setNotifiedDate(JsonHelper.parseNullableInt(json, JSON_NOTIFIED_DATE));
        }
        if (JsonHelper.hasKey(json, JSON_PRINTING__ID)) {
            setPrinting_Id(JsonHelper.parseLong(json, JSON_PRINTING__ID));
        }
        if (JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) {
            setActiveStatus(JsonHelper.parseInt(json, JSON_ACTIVE_STATUS));
        }
        if (JsonHelper.hasKey(json, JSON_ID)) {
            setId(JsonHelper.parseLong(json, JSON_ID));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_ORDER)) {
            setOrder(JsonHelper.parseNullableLong(json, JSON_ORDER));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    /**
     * Primitive members are written unconditionally, and each nullable one is checked first.
     * Example: with lowerThreshold 5 and higherThreshold null, the output has a lowerThreshold key
     * holding 5 and no higherThreshold key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put(JSON_PHYSICAL_CARD__ID, JsonHelper.format(physicalCard_Id));
        json.put(JSON_LAYOUT__ID, JsonHelper.format(layout_Id));
        json.put(JSON_START_DATE, JsonHelper.format(startDate));
        if (lowerThreshold != null) {
            // intValue() unboxes so format receives an int, the same type used for startDate. The
            // null check above prevents a NullPointerException on that unboxing.
            json.put(JSON_LOWER_THRESHOLD, JsonHelper.format(lowerThreshold.intValue()));
        }
        if (higherThreshold != null) {
            json.put(JSON_HIGHER_THRESHOLD, JsonHelper.format(higherThreshold.intValue()));
        }
        if (notifiedDate != null) {
            json.put(JSON_NOTIFIED_DATE, JsonHelper.format(notifiedDate.intValue()));
        }
        json.put(JSON_PRINTING__ID, JsonHelper.format(printing_Id));
        json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));
        json.put(JSON_ID, JsonHelper.format(id));
        // Unlike AdditionalInfoModelGenerated, strings here are omitted when null rather than
        // passed to format.
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (order != null) {
            // longValue() likewise unboxes order after the null check, so format gets a long, as
            // it does for the id fields.
            json.put(JSON_ORDER, JsonHelper.format(order.longValue()));
        }
        if (version != null) {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<AppAlertCardModel> list) throws JSONException {
        JSONArray array = new JSONArray();
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i).toJson());
        }
        return array;
    }

    /**
     * Each element becomes a concrete AppAlertCardModel. A non-object element raises
     * JSONException, and the partly built list is discarded.
     */
    public static List<AppAlertCardModel> fromJsonArray(JSONArray array) throws JSONException {
        List<AppAlertCardModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AppAlertCardModel(array.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

}
