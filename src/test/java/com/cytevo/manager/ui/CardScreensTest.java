/*
 * Drives the card screens through MainActivity under Robolectric, started as a launch reaches it:
 * SplashActivity is set up first and the intent it starts is used to build MainActivity. Each test
 * navigates with NavigationHelper or the bottom navigation, then polls with until, which idles the
 * main looper where bus events reach the screens, until the views show what the sample data should
 * give. The tests cover text search leading to a card's detail and prices, a card added to the
 * wish list, a new alert with its threshold, and the movers pages for winners and losers. tearDown
 * takes the activity down after each test so the next one starts afresh.
 */
package com.cytevo.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.manager.ui.fragment.CardDetailHolderFragment;
import com.cytevo.manager.ui.fragment.TextSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Card search and card detail as the user drives them: the text search screen lists the cards
 * for a typed name, and a result opens the card detail with its name and prices.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // controller stays null when a test fails before start built the activity, so there is
        // nothing to take down.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        // Called before any activity is built, since the screens get their data through the bus.
        com.cytevo.manager.business.BusinessBus.resumeMainThreadDelivery();
        Application application = RuntimeEnvironment.getApplication();
        // Setting up the splash screen starts the next activity; its recorded intent then builds
        // MainActivity, so MainActivity gets the same intent and extras a real launch would give
        // it.
        Robolectric.buildActivity(SplashActivity.class, new Intent(application, SplashActivity.class)).setup();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Idles the main looper (bus events reach the screens there) until the condition holds. */
    private static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // A 20 s deadline; each round idles the looper, tests the condition, then sleeps 50 ms so
        // background work can post its results.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // The message names the unmet condition, so a timeout shows which step stalled.
        throw new AssertionError("not reached: " + what);
    }

    /**
     * Collects the text of every shown TextView under the view, depth first in child order; hidden
     * views are skipped so only what the user sees is counted.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void typedNameListsCardsAndAResultOpensItsDetailWithPrices() throws Exception {
        MainActivity activity = start();
        NavigationHelper.getInstance().navigateToTextSearchFragment(activity);
        // Navigation queues a framework fragment transaction; running it now makes the search
        // screen the active fragment.
        activity.getFragmentManager().executePendingTransactions();
        Fragment search = FragmentHelper.getInstance().getActiveFragment(activity);
        assertTrue(search instanceof TextSearchFragment);

        androidx.appcompat.widget.SearchView searchView = search.getView().findViewById(R.id.searchview_cards);
        RecyclerView results = search.getView().findViewById(R.id.rv_search);
        // the screen first lists every card; typing before that answer could be overtaken by it
        until("the first cards listed", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // submit is false, so only the text changes; the result list is expected to follow the
        // typed text without a submit.
        searchView.setQuery("Emberfang", false);
        // Both the adapter count and the laid-out children must be 1, so getChildAt(0) below is
        // the single result row.
        until("one result for the typed name", () -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        TextView name = results.getChildAt(0).findViewById(R.id.tv_card_search);
        assertEquals("Emberfang Whelp", name.getText().toString());

        // Clicking the row is expected to open the card's detail holder, checked once the
        // transaction has run.
        results.getChildAt(0).performClick();
        activity.getFragmentManager().executePendingTransactions();
        Fragment detail = FragmentHelper.getInstance().getActiveFragment(activity);
        assertTrue(detail instanceof CardDetailHolderFragment);
        TextView cardName = detail.getView().findViewById(R.id.tv_card_name);
        // The header name arrives asynchronously, so it is waited for before the assertion.
        until("the card's name in the header", () -> "Emberfang Whelp".equals(cardName.getText().toString()));
        assertEquals("Emberfang Whelp", cardName.getText().toString());

        // the prices tab lists the card's printings with their prices
        ((com.google.android.material.tabs.TabLayout) detail.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        List<String> shown = new ArrayList<>();
        until("prices shown", () -> {
            shown.clear();
            texts(detail.getView(), shown);
            // A price is any text with digits, a dot or comma and two more digits, so "4.68" and
            // "4,68" both match whatever the decimal separator.
            return shown.stream().anyMatch(text -> text.matches(".*\\d+[.,]\\d\\d.*"));
        });
        // shown holds the texts from the poll in which a price first appeared.
        assertTrue(shown.contains("Cinder Vault"));
    }

    /**
     * Polls until the active fragment's shown texts include expected, then returns that last
     * collection so callers can assert on other texts of the same screen.
     */
    private List<String> screenTexts(MainActivity activity, String what, String expected) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        until(what, () -> {
            shown.clear();
            texts(FragmentHelper.getInstance().getActiveFragment(activity).getView(), shown);
            return shown.contains(expected);
        });
        return shown;
    }

    @Test
    public void aCardAddedToTheWishListIsListedWithItsPrices() throws Exception {
        MainActivity activity = start();
        // Emberfang Whelp, Cinder Vault printing
        NavigationHelper.getInstance().navigateAddWishListCardFragment(activity, 3L);
        screenTexts(activity, "the add screen", "Emberfang Whelp");
        View add = FragmentHelper.getInstance().getActiveFragment(activity).getView();
        // Waits until the quantity field has been filled before saving.
        until("the quantity", () -> ((TextView) add.findViewById(R.id.et_quantity)).length() > 0);
        add.findViewById(R.id.fab_add_card).performClick();

        NavigationHelper.getInstance().navigateToWishListFragment(activity);
        activity.getFragmentManager().executePendingTransactions();
        // The wish list row must show the printing's price as "$4.68" next to the card's name.
        assertTrue(screenTexts(activity, "the wish list", "Emberfang Whelp").contains("$4.68"));
    }

    @Test
    public void aNewAlertIsListedWithItsThreshold() throws Exception {
        MainActivity activity = start();
        NavigationHelper.getInstance().navigateToAddAlertCardFragment(activity, 3L);
        // Waits for the market price the screen loads before typing the threshold.
        screenTexts(activity, "the market price", "$4.68");
        View add = FragmentHelper.getInstance().getActiveFragment(activity).getView();
        ((TextView) add.findViewById(R.id.et_alert_price)).setText("10");
        add.findViewById(R.id.btn_save_alert_card).performClick();

        NavigationHelper.getInstance().navigateToAlertListFragment(activity);
        activity.getFragmentManager().executePendingTransactions();
        List<String> row = screenTexts(activity, "the alert", "Emberfang Whelp");
        assertTrue(row.contains("Higher"));
        assertTrue(row.contains("$10.00"));
    }

    @Test
    public void openingMoversFillsEveryPage() throws Exception {
        MainActivity activity = start();
        // Selecting the bottom navigation item switches the main screen to movers, as a tap would.
        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_movers_fragment);
        activity.getFragmentManager().executePendingTransactions();
        Fragment movers = FragmentHelper.getInstance().getActiveFragment(activity);
        // the first answers reach each page: its header shows the format asked for, and its list the winners
        until("each page's first movers", () -> {
            // The movers fragment's children are its pages; each needs a "STANDARD" header and at
            // least one row.
            List<Fragment> pages = movers.getChildFragmentManager().getFragments();
            for (Fragment page : pages) {
                TextView header = page.getView().findViewById(R.id.tv_movers_section_header);
                RecyclerView rows = page.getView().findViewById(R.id.rv_movers);
                if (!"STANDARD".equals(header.getText().toString()) || rows.getAdapter().getItemCount() == 0) return false;
            }
            // The loop passes on an empty list, so the page count must also be checked: exactly 3.
            return pages.size() == 3;
        });
    }

    @Test
    public void switchingToLosersReloadsEveryMoversPage() throws Exception {
        MainActivity activity = start();
        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_movers_fragment);
        activity.getFragmentManager().executePendingTransactions();
        Fragment movers = FragmentHelper.getInstance().getActiveFragment(activity);
        until("the movers pages", () -> movers.getChildFragmentManager().getFragments().size() == 3);

        // the weekly and monthly pages stay locked (blurred) without premium
        movers.getView().findViewById(R.id.icon_switch).performClick();
        // Only the headers are checked here, not the row counts, since locked pages may not list
        // rows.
        until("the losers of each time frame", () -> {
            for (Fragment page : movers.getChildFragmentManager().getFragments()) {
                TextView header = page.getView().findViewById(R.id.tv_movers_section_header);
                if (!"STANDARD".equals(header.getText().toString())) return false;
            }
            return true;
        });
        // The title reads "Losers" once the switch has applied.
        assertEquals("Losers", ((TextView) movers.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
