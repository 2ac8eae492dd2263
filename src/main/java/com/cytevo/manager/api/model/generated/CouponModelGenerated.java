/*
 * Holds a coupon record, with a purchase-type link, a code, redeem and expiry dates, a redeemer,
 * an id and optional friendlyId and version strings, and converts it to and from JSON. fromJson
 * assigns only the keys its input contains, and the dates go through JsonHelper's date parsing and
 * formatting. toJson always writes the purchase-type id, couponCode, expireDate and id, and writes
 * redeemDate, redeemedBy, friendlyId and version only when they are not null. Static helpers
 * convert lists and arrays in order, while defaults and parcel handling come from ModelBase.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.model.CouponModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Generated class
public abstract   class CouponModelGenerated extends ModelBase
{

    protected static final String JSON_F_K__PURCHASE_TYPE__ID = "fK_PurchaseType_Id";
    /**
     * A primitive long, so a coupon that was never linked serialises this field as 0.
     */
    protected long fK_PurchaseType_Id;

    protected static final String JSON_COUPON_CODE = "couponCode";
    protected String couponCode;

    protected static final String JSON_REDEEM_DATE = "redeemDate";
    /**
     * Date fields are stored as java.util.Date objects; JsonHelper alone handles their conversion
     * to and from JSON.
     */
    protected Date redeemDate;

    protected static final String JSON_EXPIRE_DATE = "expireDate";
    protected Date expireDate;

    protected static final String JSON_REDEEMED_BY = "redeemedBy";
    protected String redeemedBy;

    protected static final String JSON_ID = "id";
    protected long id;

    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected String friendlyId;

    protected static final String JSON_VERSION = "version";
    protected String version;

    /**
     * Sets nothing itself; every field keeps its Java default, either null or 0, until it is
     * assigned.
     */
    public CouponModelGenerated() {
    }

    public CouponModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public CouponModelGenerated(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues()
    {
        super.setDefaultValues();
    }

    public long getFK_PurchaseType_Id() {
        return fK_PurchaseType_Id;
    }

    public void setFK_PurchaseType_Id(long fK_PurchaseType_Id) {
        this.fK_PurchaseType_Id = fK_PurchaseType_Id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Date getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(Date redeemDate) {
        this.redeemDate = redeemDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getRedeemedBy() {
        return redeemedBy;
    }

    public void setRedeemedBy(String redeemedBy) {
        this.redeemedBy = redeemedBy;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
        // Each field is parsed only when its key is present, so an input carrying just couponCode
        // changes couponCode and leaves both dates, both ids and the strings as they were.
        if (JsonHelper.hasKey(obj,JSON_F_K__PURCHASE_TYPE__ID))
        {
            setFK_PurchaseType_Id(JsonHelper.parseLong(obj,JSON_F_K__PURCHASE_TYPE__ID));
        }

        if (JsonHelper.hasKey(obj,JSON_COUPON_CODE))
        {
            setCouponCode(JsonHelper.parseString(obj,JSON_COUPON_CODE));
        }

        if (JsonHelper.hasKey(obj,JSON_REDEEM_DATE))
        {
            // Whatever parseDate returns is stored directly, so a null result clears a redeem date
            // that was set earlier.
            setRedeemDate(JsonHelper.parseDate(obj,JSON_REDEEM_DATE));
        }

        if (JsonHelper.hasKey(obj,JSON_EXPIRE_DATE))
        {
            setExpireDate(JsonHelper.parseDate(obj,JSON_EXPIRE_DATE));
        }

        if (JsonHelper.hasKey(obj,JSON_REDEEMED_BY))
        {
            setRedeemedBy(JsonHelper.parseString(obj,JSON_REDEEMED_BY));
        }

        if (JsonHelper.hasKey(obj,JSON_ID))
        {
            setId(JsonHelper.parseLong(obj,JSON_ID));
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

        obj.put(JSON_F_K__PURCHASE_TYPE__ID, JsonHelper.format(fK_PurchaseType_Id));
        obj.put(JSON_COUPON_CODE, JsonHelper.format(couponCode));

        // redeemDate is optional on output: a coupon with no redeem date has the key left out, not
        // written as a JSON null.
        if (redeemDate != null)
        {
            obj.put(JSON_REDEEM_DATE, JsonHelper.format(redeemDate));
        }

        // expireDate, unlike redeemDate, is passed to format with no null check.
        obj.put(JSON_EXPIRE_DATE, JsonHelper.format(expireDate));

        if (redeemedBy != null)
        {
            obj.put(JSON_REDEEMED_BY, JsonHelper.format(redeemedBy));
        }

        // The id is a primitive, so it is always written, as 0 when it was never set.
        obj.put(JSON_ID, JsonHelper.format(id));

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
     * Serialises each coupon with its own toJson, keeping list order; an empty list yields an
     * empty array.
     */
    public static JSONArray toJsonArray(List<CouponModel> models) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i=0; i<models.size(); i++)
        {
            array.put(models.get(i).toJson());
        }

        return array;
    }

    /**
     * Creates one CouponModel per element through its JSON constructor, so each goes through that
     * constructor's JSON handling; a non-object element makes getJSONObject throw JSONException
     * and the whole conversion fails.
     */
    public static List<CouponModel> fromJsonArray(JSONArray array) throws JSONException {
        List<CouponModel> models = new ArrayList<>();

        for (int i=0;i<array.length();i++)
        {
            models.add(new CouponModel(array.getJSONObject(i)));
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
