/*
 * Stores and retrieves the app's settings through two key-value stores: PreferencesHelper holds
 * device-level display, download and file-tracking values, and UserPreferencesHelper holds
 * account, subscription, sync and device-installation values. A single lazily created instance
 * keeps the application context, so setup must run before any getter or setter. The marketplace
 * label, currency format, currency symbol and provider id are written together by
 * setSelectedMarketplace, and the display, movers and foil price indexes are written together by
 * setPriceIndex. The foil index is derived from the current label, so the label has to be stored
 * before the price index. checkMinimumPreferences upgrades stored values whenever the saved
 * version number differs from the current one.
 */
package com.cytevo.manager.helper;

import android.content.Context;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.PreferencesHelper;
import com.cytevo.appbase.helper.UserPreferencesHelper;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.PreferencesModel;
import com.cytevo.manager.business.model.Claim;

public class ManagerPreferencesHelper {

    private static final String TAG = ManagerPreferencesHelper.class.getSimpleName();

    /**
     * Compared with the stored PREFERENCES_VERSION value in arePreferencesUpToDate. Raising this
     * number makes checkMinimumPreferences run its upgrade once more on any install whose stored
     * number differs, including fresh installs, which read 0.
     */
    private static final int CURRENT_PREFERENCES_VERSION = 4;
    private static final String PREFERENCES_VERSION = "preferencesVersion";
    private static final String SELECTED_PROVIDER_ID = "selectedProviderId";
    private static final String DISPLAY_PRICE_INDEX = "displayPriceIndex";
    private static final String DISPLAY_PRICE_LABEL = "displayPriceLabel";
    private static final String DISPLAY_FOIL_PRICE_INDEX = "displayFoilPriceIndex";
    private static final String DECK_CARD_LAYOUT = "deckCardLayout";
    private static final String CURRENT_CARDMARKET_CURRENCY_FORMAT = "currentCardMarketCurrencyFormat";
    private static final String CURRENT_CARDMARKET_CURRENCY_SYMBOL = "currentCardMarketCurrencySymbol";
    private static final String CURRENT_CARDMARKET_LABEL = "currentCardMarketLabel";
    private static final String CURRENT_CARD_LANGUAGE = "currentCardLanguage";
    private static final String MOVERS_PRICE_DISPLAY = "price_display_movers";
    private static final String PRICE_CHART_ENABLED = "graphEnabled";
    private static final String PRICE_CHART_ENABLED_INAPP = "graphEnabledInApp";
    private static final String INVENTORY_CARD_LAYOUT_GROUP = "inventoryCardLayoutGroup";
    private static final String INVENTORY_CARD_LAYOUT = "inventoryCardLayout";
    private static final String WISHLIST_CARD_LAYOUT = "wishCardLayout";
    private static final String TRADELIST_CARD_LAYOUT = "tradeListCardLayout";
    private static final String PRICES_ETAG = "pricesEtag";
    /**
     * The public keys can be used by other classes as well. Changing one of these strings makes
     * the stored value unreachable under the old key.
     */
    public static final String CYTEVO_ETAG = "cytevoEtag";
    public static final String DATABASE_FILE_ETAG = "databaseFilesEtag";
    private static final String CURRENT_CARDS_FILENAME = "currentfilename";
    private static final String TEMP_CARD_FILENAME = "tempcard";
    private static final String CURRENT_PRICE_FILENAME = "currentpricename";
    private static final String TEMP_PRICE_FILENAME = "temprice";
    private static final String FILES_DOWNLOADED = "filesdownloaded";
    private static final String DOWNLOAD_UPDATE = "downloadupdate";
    private static final String SUBSCRIPTION_NAME = "SubscriptionName";
    private static final String BILLING_PERIOD = "BillingPeriod";
    private static final String USED_PREMIUM_TRIAL = "UsedPremiumTrial";
    private static final String UNLOCK_MOVERS = "UnlockMovers";
    private static final String SHOW_ADS = "ShowAds";
    public static final String SUBSCRIPTION_START_TIME = "subsStartTime";
    public static final String SUBSCRIPTION_EXPIRE_TIME = "subsExpireTime";
    private static final String READY_TO_SCAN = "readytoscan";
    private static final String SUBSCRIPTION_PLAN_PURCHASE = "subscriptionplan";
    public static final String LAST_PRICE_UPDATE = "lastpriceupdate";
    public static final String LAST_SCANNER_UPDATE = "lastscannerupdate";
    public static final String LAST_DATABASE_UPDATE = "lastdatabaseupdate";
    public static final String PRICE_DESCRIPTION = "pricedescription";
    public static final String SCANNER_DESCRIPTION = "scannerdescription";
    public static final String DATABASE_DESCRIPTION = "databasedescription";
    public static final String PRICE_LATEST_AVAILABLE = "pricelatestavailable";
    public static final String SCANNER_LATEST_AVAILABLE = "scannerlatestavailable";
    private static final String IS_LANGUAGE_EXPAND = "islanguageexpand";
    private static final String IS_CONDITION_EXPAND = "isconditionexpand";
    private static final String APP_OPEN_COUNT_FOR_INAPP_REVIEW = "appopenforinappreview";
    public static final String CARDS_LATEST_AVAILABLE = "cardslatestavailable";
    /**
     * The euro sign is written as a Unicode escape. It is paired with CURRENCY_FORMAT_EUR, and
     * both are written together only for the "mkm" label.
     */
    private static final String CURRENCY_SYMBOL_EUR = "\u20AC"; //EUR
    public static final String CURRENCY_SYMBOL_USD = "$"; //USD
    /**
     * Both are String.format patterns with one positional argument rounded to two decimals. For
     * example, 3.5 becomes "3.50 €" with the EUR pattern and "$3.50" with the USD pattern.
     */
    private static final String CURRENCY_FORMAT_EUR = "%1$.2f €"; //EUR
    private static final String CURRENCY_FORMAT_USD = "$%1$.2f"; //USD

    private static final String USED_MTG_ALERT_SLOTS = "usedMtgAlertSlots";
    private static final String MTG_SUBSCRIPTION_TYPE = "mtgSubscriptionType";
    private static final String MTG_ALERT_SLOTS = "alertSlots";
    private static final String PROFILE_DISPLAY_NAME = "displayName";
    private static final String PROFILE_AVATAR = "avatar";
    /**
     * The key string starts with a space, so any code that reads this value directly must use
     * exactly this string.
     */
    private static final String ORDER_TYPE = " orderType";
    private static final String LAST_SYNC_DATE = "lastSync";
    private static final String DATE_LAST_SYNC = "DateLastSync";
    private static final String USER_DEVICE_INSTALLATION = "activeDeviceInstallation";
    private static final String USER_DEVICE_FIREBASE_INSTANCE = "userDeviceFirebaseInstance";
    private static final String MOVERS_PRICE_DISPLAY_FOIL_COMPOSED = "price_display_movers_foil";
    public static final String ORDER_ALERT_LIST = "orderAlertList";
    public static final String ORDER_FOLDER_LIST = "orderFolderList";

    /**
     * Created on the first getInstance call and kept for the life of the process. All callers
     * share this one instance and its context.
     */
    private static ManagerPreferencesHelper instance = null;
    /**
     * Stays null until setup runs. Every accessor passes it to the preference helpers, so setup
     * must be called before any of them.
     */
    private Context context = null;
    /**
     * Creates the instance without a context. The caller still has to call setup once before using
     * it.
     */
    public static ManagerPreferencesHelper getInstance() {
        if(instance == null) {
            instance = new ManagerPreferencesHelper();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the context passed in, so the singleton does not
     * hold on to a shorter-lived context such as an activity.
     */
    public void setup(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns 0 when no version has been stored yet. Because 0 never equals
     * CURRENT_PREFERENCES_VERSION, a fresh install always goes through the upgrade in
     * checkMinimumPreferences.
     */
    private int getPreferencesVersion() {
        return PreferencesHelper.getPreferences(context, PREFERENCES_VERSION, 0);
    }

    private void setPreferencesVersion(int value) {
        PreferencesHelper.setPreferences(context, PREFERENCES_VERSION, value);
    }

    private boolean arePreferencesUpToDate() {
        return getPreferencesVersion() == CURRENT_PREFERENCES_VERSION;
    }

    /**
     * The default of 4 is the same provider id that setSelectedMarketplace writes for the
     * "tcgplayer" label, which is also the default of getMarketplaceLabel.
     */
    public int getSelectedProviderId() {
        return PreferencesHelper.getPreferences(context, SELECTED_PROVIDER_ID, 4); //default TCGPlayer
    }

    public void setSelectedProviderId(int marketId) {
        LogHelper.getInstance().info(TAG, "setSelectedProviderId " + marketId);
        PreferencesHelper.setPreferences(context, SELECTED_PROVIDER_ID, marketId);
    }

    /**
     * The default here is 1, while checkMinimumPreferences reads the same key directly with a
     * default of 0 or 2, depending on the label.
     */
    public int getDisplayPriceIndex() {
        return PreferencesHelper.getPreferences(context, DISPLAY_PRICE_INDEX, 1);
    }

    public void setDisplayPriceIndex(int priceIndex) {
        LogHelper.getInstance().info(TAG, "setDisplayPriceIndex " + priceIndex);
        PreferencesHelper.setPreferences(context, DISPLAY_PRICE_INDEX, priceIndex);
    }

    /**
     * Each read also passes the label, including the empty default, to
     * FirebaseAnalyticsHelper.setUPPriceField. The setter sends the new value there before storing
     * it.
     */
    public String getDisplayPriceLabel() {
        String label = PreferencesHelper.getPreferences(context, DISPLAY_PRICE_LABEL, "");
        FirebaseAnalyticsHelper.setUPPriceField(label);
        return label;
        }

    public void setDisplayPriceLabel(String priceLabel) {
       FirebaseAnalyticsHelper.setUPPriceField(priceLabel);
        PreferencesHelper.setPreferences(context, DISPLAY_PRICE_LABEL, priceLabel);
        }

    public int getDisplayFoilPriceIndex() {
        // A stored value of -1, which is also the default, marks a foil index that was never
        // written.
        int value = PreferencesHelper.getPreferences(context, DISPLAY_FOIL_PRICE_INDEX, -1);
        // When no foil index is stored, it is computed on every call from the current label and
        // display index, and the result is not saved. For example, label "tcgplayer" with display
        // index 1 gives 1 + 3 = 4.
        if (value==-1) {
            //direct migration
            value = getFoilIndex(getMarketplaceLabel(), getDisplayPriceIndex());
        }
        return value;
    }

    public void setDisplayFoilPriceIndex(int priceIndex) {
        PreferencesHelper.setPreferences(context, DISPLAY_FOIL_PRICE_INDEX, priceIndex);
    }

    /**
     * The default is the USD pattern, which matches the default "tcgplayer" label of
     * getMarketplaceLabel.
     */
    public String getMarketplaceCurrency() {
        return PreferencesHelper.getPreferences(context, CURRENT_CARDMARKET_CURRENCY_FORMAT, CURRENCY_FORMAT_USD);
    }

    public void setMarketplaceCurrency(String currencyFormat) {
        PreferencesHelper.setPreferences(context, CURRENT_CARDMARKET_CURRENCY_FORMAT, currencyFormat);
    }

    public String getMarketplaceCurrencySymbol() {
        return PreferencesHelper.getPreferences(context, CURRENT_CARDMARKET_CURRENCY_SYMBOL, CURRENCY_SYMBOL_USD);
    }

    public void setMarketplaceCurrencySymbol(String currencySymbol) {
        PreferencesHelper.setPreferences(context, CURRENT_CARDMARKET_CURRENCY_SYMBOL, currencySymbol);
    }

    /**
     * Each read also reports the label to FirebaseAnalyticsHelper.setUPPriceProvider, so
     * checkMinimumPreferences and setPriceIndex report it as well when they call this getter.
     */
    public String getMarketplaceLabel() {
        String label = PreferencesHelper.getPreferences(context, CURRENT_CARDMARKET_LABEL, "tcgplayer");
        FirebaseAnalyticsHelper.setUPPriceProvider(label);
        return label;
    }
    public void setMarketplaceLabel(String marketLabel) {
        LogHelper.getInstance().info(TAG, "setMarketplaceLabel " + marketLabel);
        FirebaseAnalyticsHelper.setUPPriceProvider(marketLabel);
        PreferencesHelper.setPreferences(context, CURRENT_CARDMARKET_LABEL, marketLabel);
    }

    public String getCardLanguage() {
        return PreferencesHelper.getPreferences(context, CURRENT_CARD_LANGUAGE, "en");
    }

    public void setCardLanguage(String language) {
        FirebaseAnalyticsHelper.setUPCardLanguage(language);
        PreferencesHelper.setPreferences(context, CURRENT_CARD_LANGUAGE, language);
    }

    public int getMoversPriceIndex() {
        return PreferencesHelper.getPreferences(context, MOVERS_PRICE_DISPLAY, 1);
    }

    public void setMoversPriceIndex(int moverPriceIndex) {
        PreferencesHelper.setPreferences(context, MOVERS_PRICE_DISPLAY, moverPriceIndex);
    }

    /**
     * A value of 0 is what setMoversPriceAsNormal writes. The non-zero values written by
     * setMoversPriceAsFoil are the per-label offsets also used in getFoilIndex.
     */
    public int getMoversFoilPriceIndex() {
        return PreferencesHelper.getPreferences(context, MOVERS_PRICE_DISPLAY_FOIL_COMPOSED, 0);
    }

    public void setMoversFoilPriceIndex(int priceIndex) {
        PreferencesHelper.setPreferences(context, MOVERS_PRICE_DISPLAY_FOIL_COMPOSED, priceIndex);
    }

    /**
     * Unlike most string getters here, this one defaults to null, so callers must handle a null
     * value. After a login upgrade in checkMinimumPreferences the stored value is "" instead.
     */
    public String getLastSyncDate() {
        return UserPreferencesHelper.getPreferences(context, LAST_SYNC_DATE, (String) null);
    }

    public void setLastSyncDate(String value) {
        UserPreferencesHelper.setPreferences(context, LAST_SYNC_DATE, value);
    }

    public String getDateLastSyncList() {
        return UserPreferencesHelper.getPreferences(context, DATE_LAST_SYNC, (String) null);
    }

    public void setDateLastSyncList(String value) {
        UserPreferencesHelper.setPreferences(context, DATE_LAST_SYNC, value);
    }


    /**
     * Both device values are kept through UserPreferencesHelper, not PreferencesHelper, and
     * default to an empty string.
     */
    public String getUserDeviceInstallation() {
        return UserPreferencesHelper.getPreferences(context, USER_DEVICE_INSTALLATION, "");
    }

    public void setUserDeviceInstallation(String value) {
        UserPreferencesHelper.setPreferences(context, USER_DEVICE_INSTALLATION, value);
    }

    public String getUserDeviceFirebaseInstance() {
        return UserPreferencesHelper.getPreferences(context, USER_DEVICE_FIREBASE_INSTANCE, "");
    }

    public void setUserDeviceFirebaseInstance(String value) {
        UserPreferencesHelper.setPreferences(context, USER_DEVICE_FIREBASE_INSTANCE, value);
    }

    public String getDeckCardLayout() {
        return PreferencesHelper.getPreferences(context, DECK_CARD_LAYOUT, Constants.DECK_CARD_LAYOUT_LIST);
    }

    public void setDeckCardLayout(String layoutName) {
        PreferencesHelper.setPreferences(context, DECK_CARD_LAYOUT, layoutName);
    }

    /**
     * Used and total alert slots are stored separately, and each defaults to 0. userLoggedOut
     * writes 2 total slots but does not reset the used count.
     */
    public int getUsedAlertSlots() {
        return UserPreferencesHelper.getPreferences(context, USED_MTG_ALERT_SLOTS, 0);
    }

    public void setUsedAlertSlots(int value) {
        UserPreferencesHelper.setPreferences(context, USED_MTG_ALERT_SLOTS, value);
    }

    public String getSubscriptionType() {
        return UserPreferencesHelper.getPreferences(context, MTG_SUBSCRIPTION_TYPE, "free");
    }

    public void setSubscriptionType(String value) {
        UserPreferencesHelper.setPreferences(context, MTG_SUBSCRIPTION_TYPE, value);
    }

    public int getAlertSlots() {
        return UserPreferencesHelper.getPreferences(context, MTG_ALERT_SLOTS, 0);
    }

    public void setAlertSlots(int value) {
        UserPreferencesHelper.setPreferences(context, MTG_ALERT_SLOTS, value);
    }

    public String getProfileDisplayName() {
        return UserPreferencesHelper.getPreferences(context, PROFILE_DISPLAY_NAME, "");
    }

    public void setProfileDisplayName(String value) {
        UserPreferencesHelper.setPreferences(context, PROFILE_DISPLAY_NAME, value);
    }

    /**
     * The username is stored through dedicated UserPreferencesHelper methods rather than under a
     * key defined in this class.
     */
    public String getProfileUsername() {
        return UserPreferencesHelper.getUsername(context);
    }

    public void setProfileUsername(String value) {
        UserPreferencesHelper.setUsername(context, value);
    }

    public String getProfileAvatar() {
        return UserPreferencesHelper.getPreferences(context, PROFILE_AVATAR, "");
    }

    public void setProfileAvatar(String value) {
        UserPreferencesHelper.setPreferences(context, PROFILE_AVATAR, value);
    }

    /**
     * The default value also begins with a space. The stored string is returned unchanged, and
     * whoever builds the sort from it depends on that spacing.
     */
    public String getOrderType() {
        return PreferencesHelper.getPreferences(context, ORDER_TYPE, " ASC");
    }

    public void setOrderType(String value) {
        PreferencesHelper.setPreferences(context, ORDER_TYPE, value);
    }

    public String getOrderAlertList() {
        return PreferencesHelper.getPreferences(context, ORDER_ALERT_LIST, "TOPLEFT");
    }

    public void setOrderAlertList(String value) {
        PreferencesHelper.setPreferences(context, ORDER_ALERT_LIST, value);
    }

    public String getOrderFolderList() {
        return PreferencesHelper.getPreferences(context, ORDER_FOLDER_LIST, "TOPLEFT");
    }

    public void setOrderFolderList(String value) {
        PreferencesHelper.setPreferences(context, ORDER_FOLDER_LIST, value);
    }

    /**
     * This flag is set from claims and reset on logout. The separate in-app flag below is changed
     * by neither of those methods.
     */
    public boolean isPriceChartEnabled() {
        return UserPreferencesHelper.getPreferences(context, PRICE_CHART_ENABLED, false);
    }

    public void setPriceChartEnabled(boolean value) {
        UserPreferencesHelper.setPreferences(context, PRICE_CHART_ENABLED, value);
    }

    public boolean isPriceChartEnabledInApp() {
         return UserPreferencesHelper.getPreferences(context, PRICE_CHART_ENABLED_INAPP, false);
    }

    public void setPriceChartEnabledInApp(boolean value) {
         UserPreferencesHelper.setPreferences(context, PRICE_CHART_ENABLED_INAPP, value);
    }

    public boolean isInventoryCardLayoutGrouped() {
        return PreferencesHelper.getPreferences(context, INVENTORY_CARD_LAYOUT_GROUP, false);
    }

    public void setInventoryCardLayoutGrouped(boolean value) {
        PreferencesHelper.setPreferences(context, INVENTORY_CARD_LAYOUT_GROUP, value);
    }

    public String getInventoryCardLayout() {
        return PreferencesHelper.getPreferences(context, INVENTORY_CARD_LAYOUT, "inventoryCardLayoutList");
    }

    public void setInventoryCardLayout(String layoutName) {
        PreferencesHelper.setPreferences(context, INVENTORY_CARD_LAYOUT, layoutName);
    }

    public String getTradelistCardLayout() {
        return PreferencesHelper.getPreferences(context, TRADELIST_CARD_LAYOUT, "inventoryCardLayoutList");
    }

    public void setTradelistCardLayout(String layoutName) {
        PreferencesHelper.setPreferences(context, TRADELIST_CARD_LAYOUT, layoutName);
    }

    public String getWishlistCardLayout() {
        return PreferencesHelper.getPreferences(context, WISHLIST_CARD_LAYOUT, "inventoryCardLayoutList");
    }

    public void setWishlistCardLayout(String layoutName) {
        PreferencesHelper.setPreferences(context, WISHLIST_CARD_LAYOUT, layoutName);
    }

    /**
     * Three separate ETag values, each empty until first stored. The database and main ETag keys
     * are public constants.
     */
    public String getCardsDatabaseFileEtag() {
        return PreferencesHelper.getPreferences(context, DATABASE_FILE_ETAG, "");
    }

    public void setCardsDatabaseFileEtag(String value) {
        PreferencesHelper.setPreferences(context, DATABASE_FILE_ETAG, value);
    }

    public String getPricesFileEtag() {
        return PreferencesHelper.getPreferences(context, PRICES_ETAG, "");
    }

    public void setPricesFileEtag(String value) {
        PreferencesHelper.setPreferences(context, PRICES_ETAG, value);
    }

    public String getCytevoFileEtag() {
        return PreferencesHelper.getPreferences(context, CYTEVO_ETAG, "");
    }

    public void setCytevoFileEtag(String value) {
        PreferencesHelper.setPreferences(context, CYTEVO_ETAG, value);
    }

    /**
     * The current and temporary names for the card file and the price file are stored separately,
     * and each defaults to "".
     */
    public String getCardsFilename() {
        return PreferencesHelper.getPreferences(context, CURRENT_CARDS_FILENAME, "");
    }

    public void setCardsFilename(String value) {
      PreferencesHelper.setPreferences(context, CURRENT_CARDS_FILENAME, value);
    }

    public String getTempCardsFilename() {
        return PreferencesHelper.getPreferences(context, TEMP_CARD_FILENAME, "");
    }

    public void setTempCardsFilename(String value) {
        PreferencesHelper.setPreferences(context, TEMP_CARD_FILENAME, value);
    }

    public String getPriceFilename() {
        return PreferencesHelper.getPreferences(context, CURRENT_PRICE_FILENAME, "");
    }

    public void setPriceFilename(String value) {
        PreferencesHelper.setPreferences(context, CURRENT_PRICE_FILENAME, value);
    }

    public String getTempPriceFilename() {
        return PreferencesHelper.getPreferences(context, TEMP_PRICE_FILENAME, "");
    }

    public void setTempPriceFilename(String value) {
        PreferencesHelper.setPreferences(context, TEMP_PRICE_FILENAME, value);
    }

    /**
     * Read as a boolean. Before the upgrade in checkMinimumPreferences, the same key held a
     * "yes"/"no" string that the upgrade converts.
     */
    public boolean areFilesDownloaded() {
        return PreferencesHelper.getPreferences(context, FILES_DOWNLOADED,false);
    }

    public void setFilesDownloaded(boolean value) {
        PreferencesHelper.setPreferences(context, FILES_DOWNLOADED, value);
    }

    public boolean isDownloadUpdate() {
        return PreferencesHelper.getPreferences(context, DOWNLOAD_UPDATE, false);
    }

    public void setDownloadUpdate(boolean value) {
        PreferencesHelper.setPreferences(context, DOWNLOAD_UPDATE, value);
    }

    public String getSubscriptionName() {
        return UserPreferencesHelper.getPreferences(context, SUBSCRIPTION_NAME, "free");
    }

    public void setSubscriptionName(String value) {
         UserPreferencesHelper.setPreferences(context, SUBSCRIPTION_NAME, value);
    }

    public String getBillingPeriod() {
        return UserPreferencesHelper.getPreferences(context, BILLING_PERIOD, "none");
    }

    public void setBillingPeriod(String value) {
         UserPreferencesHelper.setPreferences(context, BILLING_PERIOD, value);
    }

    public boolean getUsedPremiumTrial() {
        return UserPreferencesHelper.getPreferences(context, USED_PREMIUM_TRIAL, false);
    }

    public void setUsedPremiumTrial(boolean value) {
        UserPreferencesHelper.setPreferences(context, USED_PREMIUM_TRIAL, value);
    }

    public boolean getUnlockMovers() {
        return UserPreferencesHelper.getPreferences(context, UNLOCK_MOVERS, false);
    }

    public void setUnlockMovers(boolean value) {
        UserPreferencesHelper.setPreferences(context, UNLOCK_MOVERS, value);
    }

    /**
     * Ads default to shown, which is also what userLoggedOut restores.
     */
    public boolean getShowAds() {
        return UserPreferencesHelper.getPreferences(context, SHOW_ADS, true);
    }

    public void setShowAds(boolean value) {
        UserPreferencesHelper.setPreferences(context, SHOW_ADS, value);
    }

    /**
     * A value of -1 means no subscription time has been stored. userLoggedOut writes the current
     * time and Long.MAX_VALUE instead of -1.
     */
    public long getSubscriptionStartTime() {
        return UserPreferencesHelper.getPreferences(context, SUBSCRIPTION_START_TIME, -1L);
    }

    public void setSubscriptionStartTime(long value) {
       UserPreferencesHelper.setPreferences(context, SUBSCRIPTION_START_TIME, value);
    }

    public long getSubscriptionExpireTime() {
        return UserPreferencesHelper.getPreferences(context, SUBSCRIPTION_EXPIRE_TIME, -1L);
    }

    public void setSubscriptionExpireTime(long value) {
        UserPreferencesHelper.setPreferences(context, SUBSCRIPTION_EXPIRE_TIME, value);
    }

    public String getReadytoScan() {
        return PreferencesHelper.getPreferences(context, READY_TO_SCAN, "");
    }

    /**
     * The parameter is named purchasePlan, but the value is stored under READY_TO_SCAN through
     * PreferencesHelper, unlike the subscription plan setter below, which uses
     * UserPreferencesHelper.
     */
    public void setReadytoScan(String purchasePlan) {
        PreferencesHelper.setPreferences(context, READY_TO_SCAN, purchasePlan);
    }

    public String getSubscriptionPlanPurchase() {
        return UserPreferencesHelper.getPreferences(context, SUBSCRIPTION_PLAN_PURCHASE, "");
    }

    public void setSubscriptionPlanPurchase(String purchasePlan) {
        UserPreferencesHelper.setPreferences(context, SUBSCRIPTION_PLAN_PURCHASE, purchasePlan);
    }

    public String getLastPriceUpdate() {
        return PreferencesHelper.getPreferences(context, LAST_PRICE_UPDATE, "");
    }

    public void setLastPriceUpdate(String value) {
        PreferencesHelper.setPreferences(context, LAST_PRICE_UPDATE, value);
    }

    public String getLastScannerUpdate() {
        return PreferencesHelper.getPreferences(context, LAST_SCANNER_UPDATE, "");
    }

    public void setLastScannerUpdate(String value) {
        PreferencesHelper.setPreferences(context, LAST_SCANNER_UPDATE, value);
    }

    public String getLastDatabaseUpdate() {
        return PreferencesHelper.getPreferences(context, LAST_DATABASE_UPDATE, "");
    }

    public void setLastDatabaseUpdate(String value) {
         PreferencesHelper.setPreferences(context, LAST_DATABASE_UPDATE, value);
    }

    public String getPriceDescription() {
        return PreferencesHelper.getPreferences(context, PRICE_DESCRIPTION, "");
    }

    public void setPriceDescription(String value) {
        PreferencesHelper.setPreferences(context, PRICE_DESCRIPTION, value);
    }

   public String getScannerDescription() {
        return PreferencesHelper.getPreferences(context, SCANNER_DESCRIPTION, "");
    }

    public void setScannerDescription(String value) {
        PreferencesHelper.setPreferences(context, SCANNER_DESCRIPTION, value);
    }

   public String getDatabaseDescription() {
        return PreferencesHelper.getPreferences(context, DATABASE_DESCRIPTION, "");
    }

    public void setDatabaseDescription(String value) {
        PreferencesHelper.setPreferences(context, DATABASE_DESCRIPTION, value);
    }

    public String getPriceLatestCheck() {
        return PreferencesHelper.getPreferences(context, PRICE_LATEST_AVAILABLE, "");
    }

    public void setPriceLatestCheck(String value) {
        PreferencesHelper.setPreferences(context, PRICE_LATEST_AVAILABLE, value);
    }

    public String getScannerLatestCheck() {
        return PreferencesHelper.getPreferences(context, SCANNER_LATEST_AVAILABLE, "");
    }

    public void setScannerLatestCheck(String value) {
        PreferencesHelper.setPreferences(context, SCANNER_LATEST_AVAILABLE, value);
    }


    public String getCardsLatestCheck() {
        return PreferencesHelper.getPreferences(context, CARDS_LATEST_AVAILABLE, "");
    }

    public void setCardsLatestCheck(String value) {
        PreferencesHelper.setPreferences(context, CARDS_LATEST_AVAILABLE, value);
    }
    public boolean isLanguageExpand() {
        return PreferencesHelper.getPreferences(context, IS_LANGUAGE_EXPAND, false);
    }

    public void setLanguageExpand(boolean value) {
        PreferencesHelper.setPreferences(context, IS_LANGUAGE_EXPAND, value);
    }

   public boolean isConditionExpand() {
        return PreferencesHelper.getPreferences(context, IS_CONDITION_EXPAND, false);
    }

    public void setConditionExpand(boolean value) {
        PreferencesHelper.setPreferences(context, IS_CONDITION_EXPAND, value);
    }

    public int getAppOpenCountForInappReview() {
        return PreferencesHelper.getPreferences(context, APP_OPEN_COUNT_FOR_INAPP_REVIEW, 0);
    }

    public void incrementAppOpenCountForInappReview() {
        // Reads with a default of 0, so the first call on a fresh install stores 1. The read and
        // the write are two separate calls on the store.
        int currentCount = PreferencesHelper.getPreferences(context, APP_OPEN_COUNT_FOR_INAPP_REVIEW, 0);
        currentCount ++;
        PreferencesHelper.setPreferences(context, APP_OPEN_COUNT_FOR_INAPP_REVIEW, currentCount);
    }

    /**
     * Does nothing once the stored version matches. Otherwise it rebuilds the marketplace settings
     * and all three price indexes from the stored label, converts the old string flags, and
     * finally records the current version.
     */
    public void checkMinimumPreferences(boolean isLogin) {

        if (!arePreferencesUpToDate()) {

            // Stays 0 when the stored label matches none of the four cases. In that case the
            // movers index and the foil index are also written as 0, and the marketplace fields
            // are left as they are.
            int priceIndex = 0;
            // On a fresh install this returns the default "tcgplayer", so the upgrade takes the
            // last branch.
            String marketLabel = getMarketplaceLabel();
            // Rewriting the marketplace from its own label fills in the currency format, symbol
            // and provider id that belong to it, so all four values are stored together.
            switch (marketLabel) {
                case "cardkingdom":
                    setSelectedMarketplace(R.id.market_card_kingdom);
                    // Reads the raw key with its own default of 0 instead of calling
                    // getDisplayPriceIndex, whose default is 1, and then writes it back so the
                    // index becomes explicitly stored.
                    priceIndex = PreferencesHelper.getPreferences(context, DISPLAY_PRICE_INDEX, 0);
                    setDisplayPriceIndex(priceIndex);
                    break;
                case "mkm":
                    setSelectedMarketplace(R.id.market_cardmarket);
                    priceIndex = PreferencesHelper.getPreferences(context, DISPLAY_PRICE_INDEX, 0);
                    setDisplayPriceIndex(priceIndex);
                    break;
                case "mtgmint":
                    setSelectedMarketplace(R.id.market_mtg_mint_card);
                    priceIndex = PreferencesHelper.getPreferences(context, DISPLAY_PRICE_INDEX, 0);
                    setDisplayPriceIndex(priceIndex);
                    break;
                case "tcgplayer":
                    setSelectedMarketplace(R.id.market_tcgplayer);
                    // Only the "tcgplayer" branch uses a default of 2. A fresh install therefore
                    // gets display index 2, movers index 2, and foil index 2 + 3 = 5.
                    priceIndex = PreferencesHelper.getPreferences(context, DISPLAY_PRICE_INDEX, 2);
                    setDisplayPriceIndex(priceIndex);
                    break;

            }
            // MOVERS
            setMoversPriceIndex(priceIndex);
            // This overwrites any previously stored foil index, including -1, with the value
            // derived from the label. For example, "mkm" with index 1 gives 1 + 4 = 5.
            setDisplayFoilPriceIndex(getFoilIndex(marketLabel, priceIndex));

            // On login the last sync date is set to "", replacing the null default that
            // getLastSyncDate would otherwise return.
            if (isLogin) {
                setLastSyncDate("");
            }

            // older versions stored these flags as "yes"/"no" strings
            try {
                // Reads each flag as a string and stores true only for "yes", compared without
                // regard to case. Any other text, or a missing value, becomes false.
                setFilesDownloaded(PreferencesHelper.getPreferences(context, FILES_DOWNLOADED, "").equalsIgnoreCase("yes"));
                setDownloadUpdate(PreferencesHelper.getPreferences(context, DOWNLOAD_UPDATE, "").equalsIgnoreCase("yes"));
            } catch (Exception e) {
                FirebaseCrashlyticsHelper.nonFatalException(e);
            }
            // The version is written last, so if anything earlier stops the method before this
            // line, the whole upgrade runs again on the next call.
            setPreferencesVersion(CURRENT_PREFERENCES_VERSION);

        }

    }


    /**
     * Takes one of four R.id values and writes the label, currency format, symbol and provider id
     * in that order. Any other id leaves all four values unchanged.
     */
    public void setSelectedMarketplace (int field) {
        switch (field) {
            case R.id.market_cardmarket:
                setMarketplaceLabel("mkm");
                setMarketplaceCurrency(CURRENCY_FORMAT_EUR);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_EUR);
                // Provider ids 1 to 3 are given to these cases in the same order that
                // getLocalProviderIdByProviderId and updateProviderById map them, so all three
                // switches must be changed together.
                setSelectedProviderId(1);
                break;
            case R.id.market_card_kingdom:
                setMarketplaceLabel("cardkingdom");
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_USD);
                setSelectedProviderId(2);
                break;
            case R.id.market_mtg_mint_card:
                setMarketplaceLabel("mtgmint");
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_USD);
                setSelectedProviderId(3);
                break;
            case R.id.market_tcgplayer:
                setMarketplaceLabel(("tcgplayer"));
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol((CURRENCY_SYMBOL_USD));
                setSelectedProviderId((4));
                break;
        }
    }

    /**
     * Writes the same index as both the display index and the movers index. The foil index is
     * derived from the label stored at the time of the call, so the marketplace must be set first.
     */
    public void setPriceIndex(int currentPriceIndex) {
        setDisplayPriceIndex(currentPriceIndex);
        setMoversPriceIndex(currentPriceIndex);
        // Example: with label "cardkingdom" and index 2, the foil index becomes 2 + 2 = 4.
        setDisplayFoilPriceIndex(getFoilIndex(getMarketplaceLabel(), currentPriceIndex));
    }

    /**
     * Adds a fixed offset per label to the given index: 3 for "tcgplayer", 4 for "mkm", 2 for
     * "cardkingdom" and 1 for "mtgmint". Any other label returns 0, whatever the index.
     */
    private int getFoilIndex(String marketLabel, int priceIndex) {
        int value = 0;
        switch (marketLabel) {
            case "tcgplayer":
                    value = priceIndex + 3;
                break;
            case "mkm":
                    value = priceIndex + 4;
                break;
            case "cardkingdom":
                    value = priceIndex + 2;
                break;
            case "mtgmint":
                    value = priceIndex + 1;
                break;
        }
        return value;
        }

    /**
     * Applies server-side preferences in a required order: the marketplace first, then the price
     * index, because setPriceIndex derives the foil index from the stored label. Either id may be
     * null.
     */
    public void updateAppPreferences(PreferencesModel preferencesModel) {
        Long providerId = preferencesModel.getFK_PricesProvider_Id();
        Long priceFieldId = preferencesModel.getFK_PriceField_Id();

        // A null or unrecognised provider id ends up selecting the "tcgplayer" marketplace, so
        // this step always writes a complete set of marketplace values.
        setSelectedMarketplace(getLocalProviderIdByProviderId(providerId));

        // Example: provider id 1 with price field 10 selects "mkm" and price index 1, so the
        // display and movers indexes are both 1 and the foil index is 5.
        int priceIndex = getPriceIndexByPriceFieldId(priceFieldId);
        setPriceIndex(priceIndex);
    }

    /**
     * Maps the server provider id to the R.id used by setSelectedMarketplace. The result is 1, 2
     * or 3 for those ids, and the "tcgplayer" id for null, 4 or any other value.
     */
    private static int getLocalProviderIdByProviderId(Long providerId) {
        int id = R.id.market_tcgplayer;
        if (providerId != null) {
            // The Long is cut to an int before matching, so only its low 32 bits decide the case.
            switch(providerId.intValue()) {
                case 1:
                    id =  R.id.market_cardmarket;
                    break;
                case 2:
                    id =  R.id.market_card_kingdom;
                    break;
                case 3:
                    id =  R.id.market_mtg_mint_card;
                    break;
            }
        }
        return id;
    }

    /**
     * Groups price field ids into three display indexes. Ids 9, 5 and 1 give 0; ids 10, 2 and 17
     * give 1; ids 7, 11 and 18 give 2. Null and all other ids also give 0.
     */
    private static int getPriceIndexByPriceFieldId(Long priceField) {
        int value = 0;
        if (priceField != null) {
            switch(priceField.intValue()) {
                case 9:
                case 5:
                case 1:
                    value = 0;
                    break;
                case 10:
                case 2:
                case 17:
                    value = 1;
                    break;
                case 7:
                case 11:
                case 18:
                    value = 2;
                    break;

            }
        }
        return value;
    }
    /**
     * Writes the label, currency format and symbol for provider ids 1 to 4, using the same pairs
     * as setSelectedMarketplace, but it neither reads nor writes the stored provider id. Any other
     * id changes nothing.
     */
    public void updateProviderById(int selectedProviderId) {
        switch(selectedProviderId) {
            case 1:
                setMarketplaceLabel("mkm");
                setMarketplaceCurrency(CURRENCY_FORMAT_EUR);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_EUR);
                break;
            case 2:
                setMarketplaceLabel("cardkingdom");
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_USD);
                break;
            case 3:
                setMarketplaceLabel("mtgmint");
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_USD);
                break;
            case 4:
                setMarketplaceLabel("tcgplayer");
                setMarketplaceCurrency(CURRENCY_FORMAT_USD);
                setMarketplaceCurrencySymbol(CURRENCY_SYMBOL_USD);
                break;

        }
    }

    /**
     * Writes the same per-label offset that getFoilIndex adds, applied to a base of 0. For
     * example, "mkm" stores 4. An unknown label writes nothing, so the previous value stays.
     */
    public void setMoversPriceAsFoil() {
    String marketLabel = getMarketplaceLabel();
    switch (marketLabel) {
        case "tcgplayer":
            setMoversFoilPriceIndex(3);
            break;
        case "mkm":
            setMoversFoilPriceIndex(4);
            break;
        case "cardkingdom":
            setMoversFoilPriceIndex(2);
            break;
        case "mtgmint":
            setMoversFoilPriceIndex(1);
            break;
        }
    }

    /**
     * A value of 0 is the normal setting that the foil setter above replaces.
     */
    public void setMoversPriceAsNormal() {
        setMoversFoilPriceIndex(0);
    }

    /**
     * Overwrites every account field from the claim in one pass, and userLoggedOut resets the same
     * set. A field added here needs a matching reset there. The username comes first: the other
     * account fields are kept per signed-in user.
     */
    public void updatePreferencesFromClaims(Claim claim) {
        // The username is written first, ahead of the account fields that follow.
        setProfileUsername(claim.getUserName());
        setAlertSlots(claim.getAlertSlots());
        setProfileDisplayName(claim.getDisplayName());
        setProfileAvatar(claim.getAvatar());
        setSubscriptionType(claim.getSku());
        setSubscriptionName(claim.getSubscriptionName());
        setBillingPeriod(claim.getBillingPeriod());
        // Only the chart flag stored under PRICE_CHART_ENABLED is taken from the claim. The in-app
        // chart flag is left as it is.
        setPriceChartEnabled(claim.isPriceHistoryChartsEnabled());
        setUsedPremiumTrial(claim.isUsedPremiumTrial());
        setUnlockMovers(claim.isUnlockMovers());
        setShowAds(claim.isShowAds());
        setSubscriptionStartTime(claim.getSubscriptionStartTime());
        setSubscriptionExpireTime(claim.getSubscriptionExpireTime());
    }

    /**
     * Resets the same account fields that updatePreferencesFromClaims writes, in the same order,
     * clearing the username first. Device-level settings and sync dates are not touched.
     */
    public void userLoggedOut() {
        setProfileUsername("");
        // The reset value of 2 differs from the getter default of 0, so a logged-out user is left
        // with two alert slots.
        setAlertSlots(2);
        setProfileDisplayName("");
        setProfileAvatar("");
        setSubscriptionType("free");
        setSubscriptionName("free");
        // Billing period is reset to "", not to "none", the getter default, so code that checks
        // for "none" will not match after logout.
        setBillingPeriod("");
        setPriceChartEnabled(false);
        setUsedPremiumTrial(false);
        setUnlockMovers(false);
        setShowAds(true);
        // The start time is set to now and the expiry to the largest long value, so the reset free
        // state never reaches an expiry time.
        setSubscriptionStartTime(System.currentTimeMillis());
        setSubscriptionExpireTime(Long.MAX_VALUE);
    }

}
