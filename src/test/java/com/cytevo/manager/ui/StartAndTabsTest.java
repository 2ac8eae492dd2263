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

import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.manager.ui.fragment.DSLairTabFragment;
import com.cytevo.manager.ui.fragment.ListsFragment;
import com.cytevo.manager.ui.fragment.MoreFragment;
import com.cytevo.manager.ui.fragment.MoversHolderFragment;
import com.cytevo.manager.ui.fragment.OnboardingScanFragment;
import com.cytevo.manager.ui.fragment.ScanFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (SplashActivity hands over to MainActivity with the deep link extras) and each bottom
 * navigation tab opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    private Intent startFromSplash(Intent splashIntent) {
        Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Intent next = shadowOf(application).getNextStartedActivity();
        assertNotNull("SplashActivity starts no activity", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Fragment activeScreen(MainActivity activity) {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentHelper.getInstance().getActiveFragment(activity);
    }

    @Test
    public void splashOpensMainActivityWithExtras() {
        Intent splashIntent = new Intent(application, SplashActivity.class);
        splashIntent.putExtra("cardDetail", "card-uuid");
        Intent mainIntent = startFromSplash(splashIntent);
        assertEquals("card-uuid", mainIntent.getStringExtra("cardDetail"));

        // A first start: the onboarding has not been shown yet.
        ManagerPreferencesHelper.getInstance().setReadytoScan("");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(application, MainActivity.class)).setup();
        // The first start shows the scan onboarding.
        assertTrue(activeScreen(controller.get()) instanceof OnboardingScanFragment);
        assertEquals("mtg", ManagerPreferencesHelper.getInstance().getReadytoScan());
    }

    @Test
    public void eachTabOpensItsScreen() {
        Intent mainIntent = startFromSplash(new Intent(application, SplashActivity.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        activeScreen(activity);

        int[] tabs = {R.id.navigation_lists_fragment, R.id.navigation_dslair_fragment, R.id.navigation_scan_fragment,
                R.id.navigation_movers_fragment, R.id.navigation_more_fragment};
        Class<?>[] screens = {ListsFragment.class, DSLairTabFragment.class, ScanFragment.class,
                MoversHolderFragment.class, MoreFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.getBottomNavigationView().setSelectedItemId(tabs[i]);
            Fragment screen = activeScreen(activity);
            assertNotNull("no screen for tab " + i, screen);
            assertEquals(screens[i], screen.getClass());
            assertNotNull(screens[i].getSimpleName() + " has no view", screen.getView());
        }
    }
}
