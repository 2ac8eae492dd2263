/*
 * Wraps one static FirebaseAnalytics handle so the rest of the app can log named events and set
 * user properties through fixed key strings held in private static fields. setup must run before
 * any other method: every sender reads mFirebaseAnalytics, which stays null until then, so an
 * earlier call throws a NullPointerException. The user-property setters turn their argument into a
 * string (Integer.toString, Boolean.toString, or the value as given) and all funnel into
 * setUserProperty. The event senders optionally build a Bundle of parameters and all funnel into
 * sendEventsToFirebase.
 */
package com.cytevo.manager.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {

    /**
     * Shared handle read by every sender and null until setup runs; it is public and mutable, so
     * reassigning it changes where all later calls go.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseAnalyticsHelper instance = new FirebaseAnalyticsHelper();
    /**
     * Context handed to setup, held in a static field for as long as the class stays loaded.
     */
    private static Context context;

    /**
     * Property keys; each setter below pairs exactly one of these with its value.
     */
    private static String USER_PROPERTY_PLATFORM = "android";
    private static String USER_PROPERTY_GAME = "";
    private static String USER_PROPERTY_HAS_LOGGED_IN = "hasLoggedIn";
    private static String USER_PROPERTY_TOTAL_FOLDER_CARDS = "TotalFolderCards";
    private static String USER_PROPERTY_TOTAL_DECKS = "TotalDecks";
    private static String USER_PROPERTY_TOTAL_TRADELIST_CARDS = "TotalTradelistCards";
    private static String USER_PROPERTY_TOTAL_WISHLIST_CARDS = "TotalWishlistCards";
    private static String USER_PROPERTY_TOTAL_ACTIVE_ALERTS = "TotalActiveAlerts";
    private static String USER_PROPERTY_IS_SUBSCRIBED = "AndroidIsSubscribed";
    private static String USER_PROPERTY_PRICE_PROVIDER = "priceProvider";
    private static String USER_PROPERTY_PRICE_FIELD = "priceField";
    private static String USER_PROPERTY_CARD_LANGUAGE = "cardLanguage";
    private static String USER_PROPERTY_APP_LANGUAGE = "appLanguage";
    private static String USER_PROPERTY_DEVICE_LANGUAGE = "deviceLanguage";
    private static String USER_PROPERTY_PREFERENCES_FRIENDLY_ID = "AndroidPrefFId";
    private static String USER_PROPERTY_EVER_MADE_PURCHASE = "everMadePurchase";
    private static String USER_PROPERTY_HAS_USED_TRIAL = "hasUsedTrial";
    private static String USER_PROPERTY_IS_TRIAL_ACTIVE = "AndroidIsTrialActive";
    private static String USER_PROPERTY_IS_EVER_USED_MOVERS_COLLECTION = "hasUsedMoversCollection";
    private static String USER_PROPERTY_IS_MOVERS_COLLECTION_ON = "AndroidIsMoversCollectionOn";

    /**
     * Event names passed to logEvent by the sendEvent methods below.
     */
    private static String EVENT_SCAN_SUCCESS = "Scanned";
    private static String EVENT_OPEN_MOVERS = "OpenMovers";
    private static String EVENT_OPEN_INVENTORY = "OpenInventory";
    private static String EVENT_OPEN_DECKS = "OpenDecks";
    private static String EVENT_OPEN_WISHLIST = "OpenWishlist";
    private static String EVENT_OPEN_TRADELIST = "OpenTradelist";
    private static String EVENT_OPEN_ALERTS = "OpenAlerts";
    private static String EVENT_OPEN_FOLDER_STATISTICS = "OpenFolderStatistics";
    private static String EVENT_OPEN_DECK_STATISTICS = "OpenDeckStatistics";
    private static String EVENT_CARD_DETAIL_GO_TO_PROVIDER = "CardDetailGoToProvider";

    /**
     * Stores the context and fetches the FirebaseAnalytics singleton for it; calling it again
     * simply overwrites both static fields.
     */
    public static void setup(Context ctx){
        context = ctx;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
    }

    /**
     * Logs the event with no parameters, since the null bundle is passed straight through to
     * logEvent.
     */
    public static void sendEventsToFirebase(String eventName) {
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    public static void sendEventsToFirebase(String eventName, Bundle logBundle) {
        mFirebaseAnalytics.logEvent(eventName, logBundle);
    }

    /**
     * Single path for every user-property write; key and value go to Firebase unchanged, with no
     * null or length check here.
     */
    public static void setUserProperty(String USER_PROPERTY_KEY, String USER_PROPERTY_VALUE) {
        mFirebaseAnalytics.setUserProperty(USER_PROPERTY_KEY, USER_PROPERTY_VALUE);
    }

    /**
     * Writes the string "true" via Boolean.toString; this helper offers no way to write false for
     * this key.
     */
    public static void setUPLoggedIn() {
        setUserProperty(USER_PROPERTY_HAS_LOGGED_IN, Boolean.toString(true));
    }

    public static void setUPPlatform() {
        setUserProperty(USER_PROPERTY_PLATFORM, Boolean.toString(true));
    }

    public static void setUPGame() {
        setUserProperty(USER_PROPERTY_GAME, Boolean.toString(true));
    }

    /**
     * Counts are sent as decimal strings, e.g. 42 becomes "42" and a negative count keeps its
     * minus sign.
     */
    public static void setUPTotalFolderCards(int userPropertyValue) {
        setUserProperty(USER_PROPERTY_TOTAL_FOLDER_CARDS, Integer.toString(userPropertyValue));
    }

    public static void setUPTotalDecks(int userPropertyValue) {
        setUserProperty(USER_PROPERTY_TOTAL_DECKS, Integer.toString(userPropertyValue));
    }

    public static void setUPTotalTradelistCards(int userPropertyValue) {
        setUserProperty(USER_PROPERTY_TOTAL_TRADELIST_CARDS, Integer.toString(userPropertyValue));
    }

    public static void setUPTotalWishlistCards(int userPropertyValue) {
        setUserProperty(USER_PROPERTY_TOTAL_WISHLIST_CARDS, Integer.toString(userPropertyValue));
    }

    public static void setUPTotalActiveAlerts(int userPropertyValue) {
        setUserProperty(USER_PROPERTY_TOTAL_ACTIVE_ALERTS, Integer.toString(userPropertyValue));
    }

    /**
     * Flags that can change both ways take the boolean as a parameter and send "true" or "false".
     */
    public static void setUPIsSubscribed(boolean userPropertyValue) {
        setUserProperty(USER_PROPERTY_IS_SUBSCRIBED, Boolean.toString(userPropertyValue));
    }

    /**
     * String properties are passed through exactly as the caller gives them.
     */
    public static void setUPPriceProvider(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_PRICE_PROVIDER, userPropertyValue);
    }

    public static void setUPPriceField(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_PRICE_FIELD, userPropertyValue);
    }

    public static void setUPCardLanguage(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_CARD_LANGUAGE, userPropertyValue);
    }

    public static void setUPAppLanguage(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_APP_LANGUAGE, userPropertyValue);
    }

    public static void setUPDeviceLanguage(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_DEVICE_LANGUAGE, userPropertyValue);
    }

    public static void setUPPreferencesFriendlyId(String userPropertyValue) {
        setUserProperty(USER_PROPERTY_PREFERENCES_FRIENDLY_ID, userPropertyValue);
    }

    /**
     * Like setUPLoggedIn, a one-way flag that only ever writes "true".
     */
    public static void setUPMadePurchase() {
        setUserProperty(USER_PROPERTY_EVER_MADE_PURCHASE, Boolean.toString(true));
    }

    public static void setUPUsedTrial() {
        setUserProperty(USER_PROPERTY_HAS_USED_TRIAL, Boolean.toString(true));
    }

    public static void setUPIsTrialActive(boolean userPropertyValue) {
        setUserProperty(USER_PROPERTY_IS_TRIAL_ACTIVE, Boolean.toString(userPropertyValue));
    }

    public static void setUPSetMoversCollectionFilters() {
        setUserProperty(USER_PROPERTY_IS_EVER_USED_MOVERS_COLLECTION, Boolean.toString(true));
    }

    /**
     * Unlike setUPSetMoversCollectionFilters, which only records "true", this key follows the
     * current on/off state.
     */
    public static void setUPIsMoversCollectionFilterOn(boolean userPropertyValue) {
        setUserProperty(USER_PROPERTY_IS_MOVERS_COLLECTION_ON, Boolean.toString(userPropertyValue));
    }

    /**
     * The long layout id is narrowed to int for the bundle, so only its low 32 bits survive: 5
     * stays 5, but 4294967301 (2^32 + 5) also arrives as 5.
     */
    public static void sendEventScanned(long layoutId) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("layoutId", (int)layoutId);
                                sendEventsToFirebase(EVENT_SCAN_SUCCESS, bundle);
    }

    /**
     * Screen-open events carry no parameters; each just logs its fixed event name.
     */
    public static void sendEventOpenMovers() {
        sendEventsToFirebase(EVENT_OPEN_MOVERS);
    }

    public static void sendEventOpenInventory() {
        sendEventsToFirebase(EVENT_OPEN_INVENTORY);
    }

    public static void sendEventOpenDecks() {
        sendEventsToFirebase(EVENT_OPEN_DECKS);
    }

    public static void sendEventOpenWishlist() {
        sendEventsToFirebase(EVENT_OPEN_WISHLIST);
    }

    public static void sendEventOpenTradelist() {
        sendEventsToFirebase(EVENT_OPEN_TRADELIST);
    }

    public static void sendEventOpenAlerts() {
        sendEventsToFirebase(EVENT_OPEN_ALERTS);
    }

    public static void sendEventOpenFolderStatistics() {
        sendEventsToFirebase(EVENT_OPEN_FOLDER_STATISTICS);
    }

    public static void sendEventOpenDeckStatistics() {
        sendEventsToFirebase(EVENT_OPEN_DECK_STATISTICS);
    }

    /**
     * The bundle carries the provider string and the card id, narrowed from long to int the same
     * way as in sendEventScanned.
     */
    public static void sendEventGoToProvider(String provider, long card_id) {
        Bundle bundle = new Bundle();
        bundle.putString("provider", provider);
        bundle.putInt("cardId", (int)card_id);
        bundle.putInt("cardId", (int)card_id);
        sendEventsToFirebase(EVENT_CARD_DETAIL_GO_TO_PROVIDER, bundle);
    }
}
