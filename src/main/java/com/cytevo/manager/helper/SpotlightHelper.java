/*
 * Shows one-time onboarding overlays (FancyShowCaseView) that highlight a given view with a
 * localized message. Single overlays go through showSpotlight, which builds and shows at once;
 * multi-step tours go through addSpotlightToQueue, which builds the same kind of overlay and
 * appends it to a FancyShowCaseQueue that the calling method shows at the end. Each overlay is
 * keyed by one of the string ids below via showOnce, so the library can skip it once seen, and
 * resetTutorials clears those marks. Exceptions while building are reported to Crashlytics as
 * non-fatal rather than thrown.
 */
package com.cytevo.manager.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cytevo.manager.R;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

public class SpotlightHelper {

    /**
     * showOnce keys; renaming one makes the library treat that tutorial as never seen.
     */
    public static final String SPOTLIGHT_ADVANCED_SEARCH = "advsearch";
    public static final String SPOTLIGHT_ADVANCED_SEARCH_BOTTOM_SHEET = "advancedsearchbottomsheet";
    public static final String SPOTLIGHT_MOVERS_FILTER_COLLECTION = "moverscollection";
    public static final String SPOTLIGHT_FOLDER_SWIPE = "inventorycollection";
    public static final String SPOTLIGHT_FOLDERCARD_SWIPE = "inventoryfoldercollection";
    public static final String SPOTLIGHT_DECK_SWIPE = "deckcollection";
    public static final String SPOTLIGHT_DECKCARD_SWIPE = "deckListcollection";
    public static final String SPOTLIGHT_WISHLISTCARD_SWIPE = "wishlistcollection";
    public static final String SPOTLIGHT_ALERTS_SWIPE = "alertlistcollection";
    public static final String SPOTLIGHT_TRADECARD_SWIPE = "tradelistcollection";
    public static final String SPOTLIGHT_FOLDER_ORDER = "inventoryfolderorder";
    public static final String SPOTLIGHT_DECK_ORDER = "decklistorder";
    public static final String SPOTLIGHT_DRAW_DECK = "drawdeck";

    /**
     * Shape selectors: only SPOTLIGHT_RECTANGLE is matched (case-insensitively), and any other
     * value, including SPOTLIGHT_CIRCLE, gets the circle settings.
     */
    public static final String SPOTLIGHT_RECTANGLE = "rectangle";
    public static final String SPOTLIGHT_CIRCLE = "circle";

    private static SpotlightHelper instance;

    public static SpotlightHelper getInstance() {
        if (instance == null) {
            instance = new SpotlightHelper();
        }

        return instance;
    }

    /**
     * Builds and shows one overlay at once; a null view makes it do nothing, and an exception such
     * as one from a null spotlightType is reported to Crashlytics instead of reaching the caller.
     */
    private void showSpotlight(Activity activity, View view, String spotlightText, String id, String spotlightType) {
        try {
            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            if (view != null) {
                FancyShowCaseView.Builder spotlightBuilder = new FancyShowCaseView.Builder(activity)
                        .focusOn(view)
                        .title(spotlightText)
                        .titleStyle(R.style.OnBoardingMessageStyle, Gravity.CENTER)
                        .showOnce(id)
                        .fitSystemWindows(true)
                        .enterAnimation(fadeIn)
                        .exitAnimation(fadeOut);

                // Rectangle mode uses a rounded-rectangle shape with radius 0, giving square
                // corners; circle mode sets a focus radius factor of 1.5 and lets the library
                // place the title.
                if (spotlightType.equalsIgnoreCase(SPOTLIGHT_RECTANGLE)) {
                    spotlightBuilder.focusShape(FocusShape.ROUNDED_RECTANGLE)
                            .roundRectRadius(0);
                }
                else {
                    spotlightBuilder.enableAutoTextPosition()
                            .focusCircleRadiusFactor(1.5);
                }

                spotlightBuilder.build().show();
            }
        }
        catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }
    /**
     * Same builder as showSpotlight but with no null-view check, and the overlay is appended
     * instead of shown. A null queue is replaced by a new one and returned, so callers keep the
     * result of the first call and pass it to later calls; if an exception is thrown before that
     * point, the queue passed in is returned unchanged.
     */
    private FancyShowCaseQueue addSpotlightToQueue(Activity activity, View view, String spotlightText, String id, String spotlightType, FancyShowCaseQueue queue) {
        try {
            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            FancyShowCaseView.Builder spotlightBuilder = new FancyShowCaseView.Builder(activity)
                    .focusOn(view)
                    .title(spotlightText)
                    .titleStyle(R.style.OnBoardingMessageStyle, Gravity.CENTER)
                    .showOnce(id)
                    .fitSystemWindows(true)
                    .enterAnimation(fadeIn)
                    .exitAnimation(fadeOut);

            if (spotlightType.equalsIgnoreCase(SPOTLIGHT_RECTANGLE)) {
                spotlightBuilder.focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .roundRectRadius(0);
            }
            else {
                spotlightBuilder.enableAutoTextPosition()
                        .focusCircleRadiusFactor(1.5);
            }

            // Created only after the build succeeded, so this method never hands back an empty new
            // queue.
            if(queue == null){
                queue = new FancyShowCaseQueue();
            }
            queue.add(spotlightBuilder.build());
        }
        catch (Exception e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
        return queue;
    }

    public void showAdvancedSearchSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_advsearch),
                SPOTLIGHT_ADVANCED_SEARCH,
                SPOTLIGHT_CIRCLE);
    }

    public void showAdvancedSearchBottomSheetSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_advancedsearchbottomsheet),
                SPOTLIGHT_ADVANCED_SEARCH_BOTTOM_SHEET,
                SPOTLIGHT_CIRCLE);
    }

    public void showMoversFilterSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_moverscollection),
                SPOTLIGHT_MOVERS_FILTER_COLLECTION,
                SPOTLIGHT_CIRCLE);
    }

    /**
     * The first call creates the queue; the folder-order step is added only when there are at
     * least two folders and the view is non-null, e.g. foldercount 1 gives one step and 3 gives
     * two. The second call's return value is ignored because it appends to the same queue object.
     */
    public void showFolderSpotlights(Activity activity, View view, int foldercount) {
        FancyShowCaseQueue spotlightCaseQueue = null;
        spotlightCaseQueue = addSpotlightToQueue(activity,
                view,
                activity.getString(R.string.spotlight_inventorycollection),
                SPOTLIGHT_FOLDER_SWIPE,
                SPOTLIGHT_RECTANGLE,
                spotlightCaseQueue);
        if (foldercount >= 2) {
            if (view != null) {
                addSpotlightToQueue(activity,
                        view,
                        activity.getString(R.string.spotlight_folder_order),
                        SPOTLIGHT_FOLDER_ORDER,
                        SPOTLIGHT_RECTANGLE,
                        spotlightCaseQueue);
            }
        }
        // Starts the queued overlays in the order added; each step's showOnce id still applies.
        spotlightCaseQueue.show();
    }

    /**
     * Same two-step pattern as showFolderSpotlights, using the deck strings and ids and a
     * threshold of two decks.
     */
    public void showDeckSpotlights(Activity activity, View view, int deckcount) {
        FancyShowCaseQueue spotlightCaseQueue = null;
        spotlightCaseQueue = addSpotlightToQueue(activity,
                view,
                activity.getString(R.string.spotlight_deckcollection),
                SPOTLIGHT_DECK_SWIPE,
                SPOTLIGHT_RECTANGLE,
                spotlightCaseQueue);
        if (deckcount >= 2) {
            if (view != null) {
                addSpotlightToQueue(activity,
                        view,
                        activity.getString(R.string.spotlight_deck_order),
                        SPOTLIGHT_DECK_ORDER,
                        SPOTLIGHT_RECTANGLE,
                        spotlightCaseQueue);
            }
        }

        spotlightCaseQueue.show();
    }

    public void showWishListCardSwipeSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_wishlistcollection),
                SPOTLIGHT_WISHLISTCARD_SWIPE,
                SPOTLIGHT_RECTANGLE);
    }

    public void showAlertsSwipeSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_alertlistcollection),
                SPOTLIGHT_ALERTS_SWIPE,
                SPOTLIGHT_RECTANGLE);
    }

    public void showTradeCardSwipeSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_tradelistcollection),
                SPOTLIGHT_TRADECARD_SWIPE,
                SPOTLIGHT_RECTANGLE);
    }

    public void showFolderCardSwipeSpotlight(Activity activity, View view) {
        showSpotlight(activity,
                view,
                activity.getString(R.string.spotlight_inventoryfoldercollection),
                SPOTLIGHT_FOLDERCARD_SWIPE,
                SPOTLIGHT_RECTANGLE);
    }

    /**
     * Two-step tour: the draw-deck view as a circle, then the add-deck view as a rectangle;
     * neither view is checked for null here.
     */
    public void showDeckDetailSpotlights(Activity activity, View vDrawDeck, View vAddDeck) {
        FancyShowCaseQueue spotlightCaseQueue = null;
        spotlightCaseQueue = addSpotlightToQueue(activity, vDrawDeck, activity.getString(R.string.spotlight_drawdeck), SPOTLIGHT_DRAW_DECK, SPOTLIGHT_CIRCLE, spotlightCaseQueue);
        addSpotlightToQueue(activity, vAddDeck, activity.getString(R.string.spotlight_deckListcollection), SPOTLIGHT_DECKCARD_SWIPE, SPOTLIGHT_RECTANGLE, spotlightCaseQueue);
        spotlightCaseQueue.show();
    }

    /**
     * Clears every stored showOnce mark through the application context, so all the tours above
     * show again when next triggered.
     */
    public void resetTutorials(Context context) {
        FancyShowCaseView.resetAllShowOnce(context.getApplicationContext());
    }
}
