/*
 * Robolectric tests that drive the app's start path and its bottom navigation with the app's own
 * activities, fragments and helpers on a simulated main looper. Each test builds SplashActivity,
 * takes the MainActivity intent it starts, and then builds MainActivity from that intent or from a
 * fresh one. startMain records each MainActivity controller in the shared list so tearDown can
 * take it down after the test. Screens are read back through FragmentHelper only after
 * activeScreen has run pending platform fragment transactions and idled the looper, in that order.
 * Sheets go through the support fragment manager instead, since they are androidx DialogFragments
 * while the screens are android.app fragments.
 */
package com.cytevo.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.appbase.helper.NavigationHelperBase;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.manager.ui.fragment.DSLairTabFragment;
import com.cytevo.manager.ui.fragment.ListsFragment;
import com.cytevo.manager.ui.fragment.MoreFragment;
import com.cytevo.manager.ui.fragment.MoversHolderFragment;
import com.cytevo.manager.ui.fragment.OnboardingScanFragment;
import com.cytevo.manager.ui.fragment.ScanFragment;
import com.cytevo.manager.ui.fragment.dialog.SlotsExceededWarningDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.AddToTradeListSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.ChangeExpansionSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.DeckDrawSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.DetailListsFolderSelectionSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.InventorySortSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.LanguagesSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.MoveToFolderSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.MoversFilterSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.NewFolderSheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.OrderBySheetDialogFragment;
import com.cytevo.manager.ui.fragment.sheetdialog.TradeFolderSelectionSheetDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (SplashActivity hands over to MainActivity with the deep link extras) and each bottom
 * navigation tab opening its screen; the screens and sheets written with them open too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

    private Application application;
    /**
     * Only the MainActivity controllers built by startMain go here; the SplashActivity built in
     * startFromSplash is never added, so tearDown leaves it as setup() left it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        com.cytevo.manager.business.BusinessBus.resumeMainThreadDelivery();
        application = RuntimeEnvironment.getApplication();
        // Makes camera permission checks report granted, so the scan screens opened here (the
        // onboarding and the scan tab) do not find the permission denied.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Takes the started activities down, so their screens leave the bus before the next test.
     */
    @After
    public void tearDown() {
        // Runs pause, stop and destroy in lifecycle order for each kept controller; a
        // RuntimeException from one is swallowed so the loop still reaches the others.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a finished activity
            }
        }
    }

    private MainActivity startMain(Intent mainIntent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // is resumed and attached to a window when returned.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private Intent startFromSplash(Intent splashIntent) {
        Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        // Takes the intent SplashActivity started out of the shadow's record; null here fails the
        // test with the message below.
        Intent next = shadowOf(application).getNextStartedActivity();
        assertNotNull("SplashActivity starts no activity", next);
        // getComponent() is null for an intent with no explicit target, which would fail this line
        // with a NullPointerException instead of an assertion message.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Fragment activeScreen(MainActivity activity) {
        // Platform fragment transactions are applied first, then the idle runs whatever they and
        // the activity posted to the main looper, so FragmentHelper sees the settled screen.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentHelper.getInstance().getActiveFragment(activity);
    }

    @Test
    public void splashOpensMainActivityWithExtras() {
        Intent splashIntent = new Intent(application, SplashActivity.class);
        splashIntent.putExtra("cardDetail", "card-uuid");
        Intent mainIntent = startFromSplash(splashIntent);
        // The extra set on the splash intent must come through unchanged, e.g.
        // cardDetail=card-uuid on both intents.
        assertEquals("card-uuid", mainIntent.getStringExtra("cardDetail"));

        // A first start: the onboarding has not been shown yet.
        ManagerPreferencesHelper.getInstance().setReadytoScan("");
        // A fresh intent without extras is used, so only the cleared preference decides which
        // screen appears first.
        MainActivity activity = startMain(new Intent(application, MainActivity.class));
        // The first start shows the scan onboarding.
        assertTrue(activeScreen(activity) instanceof OnboardingScanFragment);
        // The preference that was set to "" before the start must read "mtg" after it.
        assertEquals("mtg", ManagerPreferencesHelper.getInstance().getReadytoScan());
    }

    @Test
    public void eachTabOpensItsScreen() {
        Intent mainIntent = startFromSplash(new Intent(application, SplashActivity.class));
        MainActivity activity = startMain(mainIntent);
        // Settles the initial screen before the first tab switch, so each pass of the loop checks
        // only what its own tab opens.
        activeScreen(activity);

        // tabs and screens are parallel arrays: tabs[i] must open screens[i], so a new tab needs
        // an entry at the same index in both.
        int[] tabs = {R.id.navigation_lists_fragment, R.id.navigation_dslair_fragment, R.id.navigation_scan_fragment,
                R.id.navigation_movers_fragment, R.id.navigation_more_fragment};
        Class<?>[] screens = {ListsFragment.class, DSLairTabFragment.class, ScanFragment.class,
                MoversHolderFragment.class, MoreFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // setSelectedItemId behaves like a tap on the item, so any item-selected listener on
            // the view runs as it would for a user.
            activity.getBottomNavigationView().setSelectedItemId(tabs[i]);
            Fragment screen = activeScreen(activity);
            assertNotNull("no screen for tab " + i, screen);
            assertEquals(screens[i], screen.getClass());
            // A non-null view shows the fragment got as far as creating its view, not just being
            // added.
            assertNotNull(screens[i].getSimpleName() + " has no view", screen.getView());
        }
    }

    @Test
    public void newScreensAndSheetsOpen() {
        Intent mainIntent = startFromSplash(new Intent(application, SplashActivity.class));
        MainActivity activity = startMain(mainIntent);
        NavigationHelper navigation = NavigationHelper.getInstance();

        // The calls run in this order with no back navigation in between, and each check looks at
        // whatever screen is active after its call.
        Runnable[] opens = {
                () -> navigation.navigateToDashboardHolderFragment(activity, 0, 0),
                () -> navigation.navigateToTextSearchFragment(activity),
                () -> navigation.navigateToTextSearchInventoryFragment(activity, null),
                () -> navigation.navigateToTextSearchWishListFragment(activity),
                () -> navigation.navigateToTextSearchAlertCardFragment(activity),
                () -> navigation.navigateToCoverCardChooserFragment(activity, NavigationHelperBase.NavigationMode.Add, 1L, "Inventory", null),
                () -> navigation.navigateToScanOnWishListFragment(activity),
                () -> navigation.navigateToPreSubscriptionFragment(activity),
        };
        for (Runnable open : opens) {
            open.run();
            Fragment screen = activeScreen(activity);
            assertNotNull(screen);
            assertNotNull(screen.getClass().getSimpleName() + " has no view", screen.getView());
        }

        DialogFragment[] sheets = {
                LanguagesSheetDialogFragment.newInstance(), OrderBySheetDialogFragment.newInstance(),
                InventorySortSheetDialogFragment.newInstance(), MoversFilterSheetDialogFragment.newInstance(),
                NewFolderSheetDialogFragment.newInstance(), TradeFolderSelectionSheetDialogFragment.newInstance(),
                AddToTradeListSheetDialogFragment.newInstance(), SlotsExceededWarningDialogFragment.newInstance(),
                ChangeExpansionSheetDialogFragment.newInstance(), DeckDrawSheetDialogFragment.newInstance(),
                MoveToFolderSheetDialogFragment.newInstance(), DetailListsFolderSelectionSheetDialogFragment.newInstance(),
        };
        for (DialogFragment sheet : sheets) {
            // All sheets share the tag "sheet"; each is dismissed at the end of its pass before
            // the next one is shown.
            sheet.show(activity.getSupportFragmentManager(), "sheet");
            activity.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            // A non-null dialog after the transactions and the idle shows the sheet created its
            // dialog while being shown.
            assertNotNull(sheet.getClass().getSimpleName() + " shows no dialog", sheet.getDialog());
            sheet.dismiss();
        }
    }
}
