/*
 * Holds one purchase record with text ids, a nullable auto-renew flag and four enum-typed
 * statuses, and converts it to and from org.json. fromJson parses the strings, the flag and the
 * enums key by key. toJson writes back each non-null field under the same key, and the static
 * helpers apply this to arrays. No field is primitive, so null marks an absent key on both sides,
 * and parceling is left to ModelBase.
 */
package com.cytevo.manager.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.BillingActiveStatusEnumServiceEnum;
import com.cytevo.manager.api.enumeration.PurchaseStoreServiceEnum;
import com.cytevo.manager.api.enumeration.PurchaseTypeEnumServiceEnum;
import com.cytevo.manager.api.enumeration.SubscriptionPaymentStatusServiceEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase as recorded by the billing service.
 */
public class UserPurchaseModel extends ModelBase {

    /**
     * These constants are the only place the JSON key names appear; fromJson and toJson both read
     * them, so a rename changes the format in both directions.
     */
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_ORDER_ID = "orderId";
    protected static final String JSON_PACKAGE_NAME = "packageName";
    protected static final String JSON_PRODUCT_ID = "productId";
    protected static final String JSON_TOKEN = "token";
    protected static final String JSON_RECEIPT = "receipt";
    protected static final String JSON_AUTO_RENEWING = "autoRenewing";
    protected static final String JSON_ACTIVE_STATUS = "activeStatus";
    protected static final String JSON_PURCHASE_TYPE = "purchaseType";
    protected static final String JSON_STORE = "store";
    protected static final String JSON_STATUS = "status";

    /**
     * friendlyId through receipt are plain strings kept as received; nothing here checks their
     * format or length.
     */
    protected String friendlyId;
    protected String orderId;
    protected String packageName;
    protected String productId;
    protected String token;
    protected String receipt;
    /**
     * Boxed, so an absent flag stays null rather than false, and toJson can leave it out.
     */
    protected Boolean autoRenewing;
    /**
     * The four status fields hold enum constants; null means unset, and toJson leaves such a field
     * out.
     */
    protected BillingActiveStatusEnumServiceEnum activeStatus;
    protected PurchaseTypeEnumServiceEnum purchaseType;
    protected PurchaseStoreServiceEnum store;
    protected SubscriptionPaymentStatusServiceEnum status;

    public UserPurchaseModel() {
    }

    public UserPurchaseModel(JSONObject json) throws JSONException {
        super(json);
    }

    public UserPurchaseModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected void setDefaultValues() {
        // Sets no defaults for this class's fields; only ModelBase's default handling runs.
        super.setDefaultValues();
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public BillingActiveStatusEnumServiceEnum getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(BillingActiveStatusEnumServiceEnum activeStatus) {
        this.activeStatus = activeStatus;
    }

    public PurchaseTypeEnumServiceEnum getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(PurchaseTypeEnumServiceEnum purchaseType) {
        this.purchaseType = purchaseType;
    }

    public PurchaseStoreServiceEnum getStore() {
        return store;
    }

    public void setStore(PurchaseStoreServiceEnum store) {
        this.store = store;
    }

    public SubscriptionPaymentStatusServiceEnum getStatus() {
        return status;
    }

    public void setStatus(SubscriptionPaymentStatusServiceEnum status) {
        this.status = status;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Each key is read only when JsonHelper.hasKey reports it; absent keys leave their field
        // unchanged, so fromJson on a filled model merges.
        if(JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        if(JsonHelper.hasKey(json, JSON_ORDER_ID)) setOrderId(JsonHelper.parseString(json, JSON_ORDER_ID));
        if(JsonHelper.hasKey(json, JSON_PACKAGE_NAME)) setPackageName(JsonHelper.parseString(json, JSON_PACKAGE_NAME));
        if(JsonHelper.hasKey(json, JSON_PRODUCT_ID)) setProductId(JsonHelper.parseString(json, JSON_PRODUCT_ID));
        if(JsonHelper.hasKey(json, JSON_TOKEN)) setToken(JsonHelper.parseString(json, JSON_TOKEN));
        if(JsonHelper.hasKey(json, JSON_RECEIPT)) setReceipt(JsonHelper.parseString(json, JSON_RECEIPT));
        if(JsonHelper.hasKey(json, JSON_AUTO_RENEWING)) setAutoRenewing(JsonHelper.parseNullableBoolean(json, JSON_AUTO_RENEWING));
        // Each enum field passes its own class to JsonHelper.parseEnum, so the result is a
        // constant of the field's type.
        if(JsonHelper.hasKey(json, JSON_ACTIVE_STATUS)) setActiveStatus(JsonHelper.parseEnum(json, JSON_ACTIVE_STATUS, BillingActiveStatusEnumServiceEnum.class));
        if(JsonHelper.hasKey(json, JSON_PURCHASE_TYPE)) setPurchaseType(JsonHelper.parseEnum(json, JSON_PURCHASE_TYPE, PurchaseTypeEnumServiceEnum.class));
        if(JsonHelper.hasKey(json, JSON_STORE)) setStore(JsonHelper.parseEnum(json, JSON_STORE, PurchaseStoreServiceEnum.class));
        if(JsonHelper.hasKey(json, JSON_STATUS)) setStatus(JsonHelper.parseEnum(json, JSON_STATUS, SubscriptionPaymentStatusServiceEnum.class));
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Example: a purchase with only orderId and store set serializes to an object with just
        // those two keys; reading that back sets those two and leaves the rest as they were.
        if(friendlyId != null) json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        if(orderId != null) json.put(JSON_ORDER_ID, JsonHelper.format(orderId));
        if(packageName != null) json.put(JSON_PACKAGE_NAME, JsonHelper.format(packageName));
        if(productId != null) json.put(JSON_PRODUCT_ID, JsonHelper.format(productId));
        if(token != null) json.put(JSON_TOKEN, JsonHelper.format(token));
        if(receipt != null) json.put(JSON_RECEIPT, JsonHelper.format(receipt));
        // Unboxed only after the null check; booleanValue on a null Boolean would throw
        // NullPointerException.
        if(autoRenewing != null) json.put(JSON_AUTO_RENEWING, JsonHelper.format(autoRenewing.booleanValue()));
        // Enums are written through JsonHelper.format, the output side of the parseEnum calls in
        // fromJson.
        if(activeStatus != null) json.put(JSON_ACTIVE_STATUS, JsonHelper.format(activeStatus));
        if(purchaseType != null) json.put(JSON_PURCHASE_TYPE, JsonHelper.format(purchaseType));
        if(store != null) json.put(JSON_STORE, JsonHelper.format(store));
        if(status != null) json.put(JSON_STATUS, JsonHelper.format(status));

        return json;
    }

    public static JSONArray toJsonArray(List<UserPurchaseModel> list) throws JSONException {
        JSONArray array = new JSONArray();

        // Output order follows list order; a null list or null element throws
        // NullPointerException.
        for(int i = 0; i < list.size(); i++) array.put(list.get(i).toJson());

        return array;
    }

    public static List<UserPurchaseModel> fromJsonArray(JSONArray array) throws JSONException {
        List<UserPurchaseModel> list = new ArrayList<>();

        // Each element must be a JSON object, or getJSONObject throws JSONException and no list is
        // returned; an empty array gives an empty list.
        for(int i = 0; i < array.length(); i++) list.add(new UserPurchaseModel(array.getJSONObject(i)));

        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel content is left to ModelBase; none of the eleven fields is written here.
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
    }

    /**
     * Static CREATOR required by Parcelable; it rebuilds through the Parcel constructor, and
     * newArray returns an array of size null entries.
     */
    public static final Parcelable.Creator<UserPurchaseModel> CREATOR = new Parcelable.Creator<UserPurchaseModel>() {

        @Override
        public UserPurchaseModel createFromParcel(Parcel source) {
            return new UserPurchaseModel(source);
        }

        @Override
        public UserPurchaseModel[] newArray(int size) {
            return new UserPurchaseModel[size];
        }
    };

}
