package com.cytevo.manager;

/**
 * Keys and fixed values shared across the app. The *_KEY names are remote config keys; the
 * layout and show-prices names are preference keys and their stored values.
 */
public final class Constants {

    private Constants() {
    }

    public static final String PNG_EXTENSION = ".png";

    // Remote config keys
    public static final String REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY = "blob_url_super_small";
    public static final String REMOTE_CONFIG_IMAGE_URL_SMALL_KEY = "blob_url_small";
    public static final String REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY = "blob_url_medium";
    public static final String REMOTE_CONFIG_PRICE_HISTORY_KEY = "price_history_url";

    // Intent extra set by the sign-in completion intent
    public static final String APP_AUTH = "appAuth";
    public static final String APP_AUTH_SUCCESS = "appAuthSuccess";

    // Fragment argument
    public static final String SHARED_TRANSITION = "sharedTransition";

    // Dashboard page index (0 inventory, 1 decks) and the preference holding its scroll position
    public static final int DASHBOARD_INVENTORY = 0;
    public static final String DASHBOARD_SCROLL = "dashboardScroll";

    // Preference keys and values
    public static final String ADV_SEARCH_LAYOUT = "advSearchLayout";
    public static final String ADV_SEARCH_LAYOUT_LIST = "advSearchLayoutList";
    public static final String ADV_SEARCH_LAYOUT_GRID = "advSearchLayoutGrid";
    public static final String DECK_CARD_LAYOUT_LIST = "deckCardLayoutList";
    public static final String DECK_CARD_LAYOUT_GRID = "deckCardLayoutGrid";
    public static final String INVENTORY_SHOW_PRICES = "inventoryShowPrices";
    public static final String TRADELIST_SHOW_PRICES = "tradeListShowPrices";
    public static final String WISHLIST_SHOW_PRICES = "wishListShowPrices";
}
