/*
 * Holds a preferences record and converts it to and from org.json objects. The record has four
 * optional provider keys, app and card languages, three enum settings, six notification bit masks,
 * and update, deletion, friendly-id and version markers. setDefaultValues supplies English for
 * both languages, private trade-list access, monthly email reports, a mask of 3 for every
 * notification group and a full sync as the next sync type. fromJson overwrites only the fields
 * whose keys are present, so absent keys keep whatever value the fields held before, such as those
 * defaults. toJson writes the languages, enums and masks unconditionally, and writes the provider
 * keys and the trailing boxed and String fields only when they are non-null.
 */
package com.cytevo.manager.api.model.generated;

import android.os.Parcel;

import com.cytevo.appbase.base.ModelBase;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.enumeration.EmailReportFrequencyEnumServiceEnum;
import com.cytevo.manager.api.enumeration.SyncTypeEnumServiceEnum;
import com.cytevo.manager.api.model.PreferencesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto-generated data model for record of "Preferences".
 */
public abstract class PreferencesModelGenerated extends ModelBase {

    // JSON constants (Keys)
    protected static final String JSON_F_K__PRICES_PROVIDER__ID = "fK_PricesProvider_Id";
    /**
     * These strings are the wire names used by both fromJson and toJson, so changing one alters
     * what is read and what is written alike.
     */
    protected static final String JSON_F_K__PRICE_FIELD__ID = "fK_PriceField_Id";
    protected static final String JSON_F_K__BUY_LIST_PROVIDER__ID = "fK_BuyListProvider_Id";
    protected static final String JSON_F_K__STORE_INTEGRATION_PROVIDER__ID = "fK_StoreIntegrationProvider_Id";
    protected static final String JSON_APP_LANGUAGE = "appLanguage";
    protected static final String JSON_CARD_LANGUAGE = "cardLanguage";
    protected static final String JSON_TRADE_LIST_ACCESS = "tradeListAccess";
    protected static final String JSON_EMAIL_REPORT_FREQUENCY = "emailReportFrequency";
    protected static final String JSON_ALERTS_NOTIFICATION_BIT_MASK = "alertsNotificationBitMask";
    protected static final String JSON_ARTICLES_NOTIFICATION_BIT_MASK = "articlesNotificationBitMask";
    protected static final String JSON_CARD_DB_CHANGES_NOTIFICATION_BIT_MASK = "cardDBChangesNotificationBitMask";
    protected static final String JSON_SPOILERS_NOTIFICATION_BIT_MASK = "spoilersNotificationBitMask";
    protected static final String JSON_TRADER_PRO_NOTIFICATION_BIT_MASK = "traderProNotificationBitMask";
    protected static final String JSON_STORE_SELL_REPORT_NOTIFICATION_BIT_MASK = "storeSellReportNotificationBitMask";
    protected static final String JSON_NEXT_SYNC_TYPE = "nextSyncType";
    protected static final String JSON_UPDATED_AT = "updatedAt";
    protected static final String JSON_DELETED = "deleted";
    protected static final String JSON_OWNER = "owner";
    protected static final String JSON_FRIENDLY_ID = "friendlyId";
    protected static final String JSON_VERSION = "version";

    // Properties
    protected Long fK_PricesProvider_Id;
    /**
     * All four provider keys are boxed Long, so each may be null and is then left out of toJson
     * entirely.
     */
    protected Long fK_PriceField_Id;
    protected Long fK_BuyListProvider_Id;
    protected Long fK_StoreIntegrationProvider_Id;
    protected String appLanguage;
    protected String cardLanguage;
    protected AccessEnumServiceEnum tradeListAccess;
    protected EmailReportFrequencyEnumServiceEnum emailReportFrequency;
    /**
     * The six masks are primitive int, so they cannot be null and toJson writes each one on every
     * call.
     */
    protected int alertsNotificationBitMask;
    protected int articlesNotificationBitMask;
    protected int cardDBChangesNotificationBitMask;
    protected int spoilersNotificationBitMask;
    protected int traderProNotificationBitMask;
    protected int storeSellReportNotificationBitMask;
    protected SyncTypeEnumServiceEnum nextSyncType;
    /**
     * updatedAt and deleted are boxed, so an unset value stays null and is omitted from toJson
     * instead of being written as 0 or false.
     */
    protected Integer updatedAt;
    protected Boolean deleted;
    protected String friendlyId;
    protected String version;

    // Constructors
    // ============

    public PreferencesModelGenerated() {
    }

    public PreferencesModelGenerated(JSONObject json) throws JSONException {
        super(json);
    }

    public PreferencesModelGenerated(Parcel in) {
        super(in);
    }

    @Override
    protected void setDefaultValues() {
        // Runs the base defaults first, then assigns this record's own. A subclass that overrides
        // this method must call super to keep these values.
        super.setDefaultValues();

        // Set default values for properties
        // =================================
        setAppLanguage("en");
        setCardLanguage("en");
        setTradeListAccess(AccessEnumServiceEnum.PrivateAccess);
        setEmailReportFrequency(EmailReportFrequencyEnumServiceEnum.Monthly);
        // Each notification mask starts at 3, binary 11, so its two lowest bits are set and every
        // higher bit is clear.
        setAlertsNotificationBitMask(3);
        setArticlesNotificationBitMask(3);
        setCardDBChangesNotificationBitMask(3);
        setSpoilersNotificationBitMask(3);
        setTraderProNotificationBitMask(3);
        setStoreSellReportNotificationBitMask(3);
        // nextSyncType starts as FullSync, and fromJson replaces it only when the input carries
        // the nextSyncType key.
        setNextSyncType(SyncTypeEnumServiceEnum.FullSync);

    }

    // Getters / Setters
    // =================

    public Long getFK_PricesProvider_Id() {
        return fK_PricesProvider_Id;
    }

    public void setFK_PricesProvider_Id(Long fK_PricesProvider_Id) {
        this.fK_PricesProvider_Id = fK_PricesProvider_Id;
    }

    public Long getFK_PriceField_Id() {
        return fK_PriceField_Id;
    }

    public void setFK_PriceField_Id(Long fK_PriceField_Id) {
        this.fK_PriceField_Id = fK_PriceField_Id;
    }

    public Long getFK_BuyListProvider_Id() {
        return fK_BuyListProvider_Id;
    }

    public void setFK_BuyListProvider_Id(Long fK_BuyListProvider_Id) {
        this.fK_BuyListProvider_Id = fK_BuyListProvider_Id;
    }

    public Long getFK_StoreIntegrationProvider_Id() {
        return fK_StoreIntegrationProvider_Id;
    }

    public void setFK_StoreIntegrationProvider_Id(Long fK_StoreIntegrationProvider_Id) {
        this.fK_StoreIntegrationProvider_Id = fK_StoreIntegrationProvider_Id;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getCardLanguage() {
        return cardLanguage;
    }

    public void setCardLanguage(String cardLanguage) {
        this.cardLanguage = cardLanguage;
    }

    public AccessEnumServiceEnum getTradeListAccess() {
        return tradeListAccess;
    }

    public void setTradeListAccess(AccessEnumServiceEnum tradeListAccess) {
        this.tradeListAccess = tradeListAccess;
    }

    public EmailReportFrequencyEnumServiceEnum getEmailReportFrequency() {
        return emailReportFrequency;
    }

    public void setEmailReportFrequency(EmailReportFrequencyEnumServiceEnum emailReportFrequency) {
        this.emailReportFrequency = emailReportFrequency;
    }

    public int getAlertsNotificationBitMask() {
        return alertsNotificationBitMask;
    }

    public void setAlertsNotificationBitMask(int alertsNotificationBitMask) {
        this.alertsNotificationBitMask = alertsNotificationBitMask;
    }

    public int getArticlesNotificationBitMask() {
        return articlesNotificationBitMask;
    }

    public void setArticlesNotificationBitMask(int articlesNotificationBitMask) {
        this.articlesNotificationBitMask = articlesNotificationBitMask;
    }

    public int getCardDBChangesNotificationBitMask() {
        return cardDBChangesNotificationBitMask;
    }

    public void setCardDBChangesNotificationBitMask(int cardDBChangesNotificationBitMask) {
        this.cardDBChangesNotificationBitMask = cardDBChangesNotificationBitMask;
    }

    public int getSpoilersNotificationBitMask() {
        return spoilersNotificationBitMask;
    }

    public void setSpoilersNotificationBitMask(int spoilersNotificationBitMask) {
        this.spoilersNotificationBitMask = spoilersNotificationBitMask;
    }

    public int getTraderProNotificationBitMask() {
        return traderProNotificationBitMask;
    }

    public void setTraderProNotificationBitMask(int traderProNotificationBitMask) {
        this.traderProNotificationBitMask = traderProNotificationBitMask;
    }

    public int getStoreSellReportNotificationBitMask() {
        return storeSellReportNotificationBitMask;
    }

    public void setStoreSellReportNotificationBitMask(int storeSellReportNotificationBitMask) {
        this.storeSellReportNotificationBitMask = storeSellReportNotificationBitMask;
    }

    public SyncTypeEnumServiceEnum getNextSyncType() {
        return nextSyncType;
    }

    public void setNextSyncType(SyncTypeEnumServiceEnum nextSyncType) {
        this.nextSyncType = nextSyncType;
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

    // Convert JSON / Parcels
    // ======================

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        // Each field is read only when hasKey reports its key. An absent key therefore leaves the
        // current value, for example a default from setDefaultValues, instead of clearing it.
        if (JsonHelper.hasKey(json, JSON_F_K__PRICES_PROVIDER__ID)) {
            setFK_PricesProvider_Id(JsonHelper.parseNullableLong(json, JSON_F_K__PRICES_PROVIDER__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__PRICE_FIELD__ID)) {
            setFK_PriceField_Id(JsonHelper.parseNullableLong(json, JSON_F_K__PRICE_FIELD__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__BUY_LIST_PROVIDER__ID)) {
            setFK_BuyListProvider_Id(JsonHelper.parseNullableLong(json, JSON_F_K__BUY_LIST_PROVIDER__ID));
        }
        if (JsonHelper.hasKey(json, JSON_F_K__STORE_INTEGRATION_PROVIDER__ID)) {
            setFK_StoreIntegrationProvider_Id(JsonHelper.parseNullableLong(json, JSON_F_K__STORE_INTEGRATION_PROVIDER__ID));
        }
        if (JsonHelper.hasKey(json, JSON_APP_LANGUAGE)) {
            setAppLanguage(JsonHelper.parseString(json, JSON_APP_LANGUAGE));
        }
        if (JsonHelper.hasKey(json, JSON_CARD_LANGUAGE)) {
            setCardLanguage(JsonHelper.parseString(json, JSON_CARD_LANGUAGE));
        }
        if (JsonHelper.hasKey(json, JSON_TRADE_LIST_ACCESS)) {
            // The enum class is passed so parseEnum can return a constant of the matching type;
            // the same pattern serves all three enum fields.
            setTradeListAccess(JsonHelper.parseEnum(json, JSON_TRADE_LIST_ACCESS, AccessEnumServiceEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_EMAIL_REPORT_FREQUENCY)) {
            setEmailReportFrequency(JsonHelper.parseEnum(json, JSON_EMAIL_REPORT_FREQUENCY, EmailReportFrequencyEnumServiceEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_ALERTS_NOTIFICATION_BIT_MASK)) {
            // The masks are read with the non-nullable parseInt because the fields are primitive
            // int.
            setAlertsNotificationBitMask(JsonHelper.parseInt(json, JSON_ALERTS_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_ARTICLES_NOTIFICATION_BIT_MASK)) {
            setArticlesNotificationBitMask(JsonHelper.parseInt(json, JSON_ARTICLES_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_CARD_DB_CHANGES_NOTIFICATION_BIT_MASK)) {
            setCardDBChangesNotificationBitMask(JsonHelper.parseInt(json, JSON_CARD_DB_CHANGES_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_SPOILERS_NOTIFICATION_BIT_MASK)) {
            setSpoilersNotificationBitMask(JsonHelper.parseInt(json, JSON_SPOILERS_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_TRADER_PRO_NOTIFICATION_BIT_MASK)) {
            setTraderProNotificationBitMask(JsonHelper.parseInt(json, JSON_TRADER_PRO_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_STORE_SELL_REPORT_NOTIFICATION_BIT_MASK)) {
            setStoreSellReportNotificationBitMask(JsonHelper.parseInt(json, JSON_STORE_SELL_REPORT_NOTIFICATION_BIT_MASK));
        }
        if (JsonHelper.hasKey(json, JSON_NEXT_SYNC_TYPE)) {
            setNextSyncType(JsonHelper.parseEnum(json, JSON_NEXT_SYNC_TYPE, SyncTypeEnumServiceEnum.class));
        }
        if (JsonHelper.hasKey(json, JSON_UPDATED_AT)) {
            // updatedAt and deleted use the nullable parsers to fit their boxed types, unlike the
            // int masks above.
            setUpdatedAt(JsonHelper.parseNullableInt(json, JSON_UPDATED_AT));
        }
        if (JsonHelper.hasKey(json, JSON_DELETED)) {
            setDeleted(JsonHelper.parseNullableBoolean(json, JSON_DELETED));
        }
        if (JsonHelper.hasKey(json, JSON_FRIENDLY_ID)) {
            setFriendlyId(JsonHelper.parseString(json, JSON_FRIENDLY_ID));
        }
        if (JsonHelper.hasKey(json, JSON_VERSION)) {
            setVersion(JsonHelper.parseString(json, JSON_VERSION));
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // The four provider keys are the only fields before the languages that are written
        // conditionally. A null key produces no entry in the output.
        if (fK_PricesProvider_Id != null) {
            json.put(JSON_F_K__PRICES_PROVIDER__ID, JsonHelper.format(fK_PricesProvider_Id.longValue()));
        }
        if (fK_PriceField_Id != null) {
            json.put(JSON_F_K__PRICE_FIELD__ID, JsonHelper.format(fK_PriceField_Id.longValue()));
        }
        if (fK_BuyListProvider_Id != null) {
            json.put(JSON_F_K__BUY_LIST_PROVIDER__ID, JsonHelper.format(fK_BuyListProvider_Id.longValue()));
        }
        if (fK_StoreIntegrationProvider_Id != null) {
            json.put(JSON_F_K__STORE_INTEGRATION_PROVIDER__ID, JsonHelper.format(fK_StoreIntegrationProvider_Id.longValue()));
        }
        // From here, the languages, enums and masks are written whatever their value, with no null
        // check, so they appear in every output.
        json.put(JSON_APP_LANGUAGE, JsonHelper.format(appLanguage));
        json.put(JSON_CARD_LANGUAGE, JsonHelper.format(cardLanguage));
        json.put(JSON_TRADE_LIST_ACCESS, JsonHelper.format(tradeListAccess));
        json.put(JSON_EMAIL_REPORT_FREQUENCY, JsonHelper.format(emailReportFrequency));
        // The masks are written as plain ints. With the defaults in place, each of the six keys
        // carries 3.
        json.put(JSON_ALERTS_NOTIFICATION_BIT_MASK, JsonHelper.format(alertsNotificationBitMask));
        json.put(JSON_ARTICLES_NOTIFICATION_BIT_MASK, JsonHelper.format(articlesNotificationBitMask));
        json.put(JSON_CARD_DB_CHANGES_NOTIFICATION_BIT_MASK, JsonHelper.format(cardDBChangesNotificationBitMask));
        json.put(JSON_SPOILERS_NOTIFICATION_BIT_MASK, JsonHelper.format(spoilersNotificationBitMask));
        json.put(JSON_TRADER_PRO_NOTIFICATION_BIT_MASK, JsonHelper.format(traderProNotificationBitMask));
        json.put(JSON_STORE_SELL_REPORT_NOTIFICATION_BIT_MASK, JsonHelper.format(storeSellReportNotificationBitMask));
        json.put(JSON_NEXT_SYNC_TYPE, JsonHelper.format(nextSyncType));
        // The trailing boxed and String fields are omitted when null. Because fromJson skips
        // missing keys, such a null never clears the receiving instance: if deleted is null here
        // and the output is read into an instance whose deleted is true, that instance stays true.
        if (updatedAt != null) {
            json.put(JSON_UPDATED_AT, JsonHelper.format(updatedAt.intValue()));
        }
        if (deleted != null) {
            json.put(JSON_DELETED, JsonHelper.format(deleted.booleanValue()));
        }
        if (friendlyId != null) {
            json.put(JSON_FRIENDLY_ID, JsonHelper.format(friendlyId));
        }
        if (version != null) {
            json.put(JSON_VERSION, JsonHelper.format(version));
        }

        return json;
    }

    public static JSONArray toJsonArray(List<PreferencesModel> items) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        // Keeps list order. An empty list gives an empty array, and a JSONException from any
        // element's toJson ends the whole conversion.
        for (int index = 0; index < items.size(); index++) {
            jsonArray.put(items.get(index).toJson());
        }

        return jsonArray;
    }

    public static List<PreferencesModel> fromJsonArray(JSONArray jsonArray) throws JSONException {
        List<PreferencesModel> items = new ArrayList<>();

        for (int index = 0; index < jsonArray.length(); index++) {
            // Each element is built with the PreferencesModel JSON constructor. getJSONObject
            // throws JSONException for an element that is not an object, so the whole list fails.
            items.add(new PreferencesModel(jsonArray.getJSONObject(index)));
        }

        return items;
    }

    /**
     * Only delegates to ModelBase. The fields declared here are not written by this override and
     * are not read by readFromParcel, which keeps the two sides matched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }
}
