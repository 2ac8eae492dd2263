/*
 * Drives the app's More tab end to end under Robolectric against a CytevoServer started once for
 * the class, whose base URL reaches the app through a system property that ServerSettings reads.
 * Each test launches SplashActivity, follows the intent it starts into MainActivity, then moves
 * between screens by clicking views and polling the main looper until background work and server
 * replies show up. setUp marks the network as validated Wi-Fi and registers a browser so AppAuth
 * can open sign-in. tearDown ends every recorded activity and resets the auth, profile, sync and
 * database-user state that the singletons carry from test to test.
 */
package com.cytevo.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkManager;

import com.cytevo.appbase.helper.BusHelper;
import com.cytevo.appbase.helper.FragmentHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.event.OnSyncInProgressEvent;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.AppUpdateHelper;
import com.cytevo.manager.helper.FirebaseHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.manager.helper.appauth.AuthStateManager;
import com.cytevo.manager.ui.activity.MainActivity;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.cytevo.manager.ui.fragment.LoginFragment;
import com.cytevo.manager.ui.fragment.ProfileFragment;
import com.cytevo.server.CytevoServer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The More tab's screens driven from the start with the server stand-in: sign-in and profile,
 * subscription, marketplaces, settings' download again, and the app update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * One server instance serves every test in the class, so anything it keeps, such as tokens it
     * has issued, persists across tests.
     */
    private static CytevoServer server;
    private Application application;
    /**
     * Only MainActivity controllers built by startMain are recorded here for tearDown; the splash
     * and AuthorizationManagementActivity controllers are left untracked.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = CytevoServer.startLocal();
        // Set before any test builds an activity, so app code that reads ServerSettings gets the
        // local server's address instead of its normal one.
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes in the same JVM from pointing at a
        // stopped server.
        System.clearProperty(ServerSettings.URL_PROPERTY);
    }

    @Before
    public void setUp() {
        com.cytevo.manager.business.BusinessBus.resumeMainThreadDelivery();
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        // a validated Wi-Fi network, for the screens and for WorkManager (started with the first app)
        com.cytevo.manager.business.BusinessLayer.start(application);
        // One capabilities object with Wi-Fi transport plus internet and validated flags is built
        // here and attached to both contexts' active networks below.
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The application and WorkManager's application context each get their own
        // ConnectivityManager, so the same capabilities are set on both and network checks from
        // either context see a validated connection.
        for (Context context : new Context[]{application, androidx.work.impl.WorkManagerImpl.getInstance().getApplicationContext()}) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        }
        // Robolectric gives each test a fresh package manager, so the browser is registered again
        // in every setUp.
        installBrowser();
    }

    /** A browser on the device, for AppAuth to open the sign-in page in. */
    private void installBrowser() {
        PackageManager packageManager = application.getPackageManager();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        // The package is given a signature array so code that inspects browser signatures finds a
        // non-null entry.
        browser.signatures = new Signature[]{new Signature("0102")};
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        shadowOf(packageManager).installPackage(browser);
        ComponentName component = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        shadowOf(packageManager).addActivityIfNotPresent(component);
        // With ACTION_VIEW, the BROWSABLE and DEFAULT categories and both http and https schemes,
        // the activity resolves ordinary web links the way a browser does.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(packageManager).addIntentFilterForActivity(component, filter);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Stepping a controller whose activity has already finished can throw; the exception
            // is swallowed so the remaining controllers are still torn down.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a finished activity
            }
        }
        // the sync the profile started waits for a validated network, which this host lacks
        WorkManager.getInstance(application).cancelAllWork();
        // Left in place, the sticky event would be handed to the next test's subscribers at
        // registration.
        BusHelper.getInstance().removeSticky(OnSyncInProgressEvent.class);
        // An empty AuthState signs the app out. Clearing the profile username and setting the
        // database user back to "EmptyDB" returns the shared singletons to their starting state.
        AuthStateManager.getInstance(application).replace(new AuthState());
        ManagerPreferencesHelper.getInstance().setProfileUsername("");
        CardRepository.setDatabaseUser("EmptyDB");
    }

    private ActivityController<MainActivity> startMain() {
        // The splash screen is run only for the intent it starts. That intent, including any
        // extras, is what MainActivity is built from.
        Robolectric.buildActivity(SplashActivity.class, new Intent(application, SplashActivity.class)).setup();
        Intent next = shadowOf(application).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        controllers.add(controller);
        return controller;
    }

    private Fragment activeScreen(MainActivity activity) {
        // Pending fragment transactions are run first, and then the looper is idled, so a
        // replacement queued by the last click is already in place before the active fragment is
        // read.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentHelper.getInstance().getActiveFragment(activity);
    }

    /** Idles the main looper until the condition holds (background threads and the stand-in answer). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 s. Each pass idles the main looper, checks the condition, then sleeps
        // 50 ms so worker threads and HTTP replies can move on. A condition that turns true on the
        // third pass returns after about 100 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private Intent waitForStartedActivity(String what) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // intent. The one-element array lets the lambda hand it out, because captured locals must
        // be effectively final.
        waitFor(what, () -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * More -> profile row -> LoginFragment -> login: AppAuth's management activity opens the
     * browser at the stand-in's authorize page; its redirect goes back as AppAuth's redirect
     * activity hands it on, MainActivity exchanges the code and the profile shows the claims.
     * Logout clears them.
     */
    @Test
    public void signInThroughStandInShowsProfileAndLogoutClearsIt() throws Exception {
        ActivityController<MainActivity> main = startMain();
        MainActivity activity = main.get();
        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_more_fragment);
        activeScreen(activity).getView().findViewById(R.id.LL_profile).performClick();
        Fragment login = activeScreen(activity);
        assertTrue(login instanceof LoginFragment);

        View button = login.getView().findViewById(R.id.btn_login);
        // The button becomes enabled only after work that finishes later, so clicking at once
        // could do nothing.
        waitFor("login enabled", button::isEnabled);
        // Dropping intents started during earlier navigation makes the next polled intent the
        // authorization request.
        shadowOf(application).clearNextStartedActivities();
        button.performClick();

        Intent management = waitForStartedActivity("authorization request");
        ActivityController<AuthorizationManagementActivity> auth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, management).setup();
        Intent browser = waitForStartedActivity("browser");
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        // With redirects not followed, the 302 answer's Location header, the redirect URI the
        // browser would be sent to, can be read directly.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Uri redirect = Uri.parse(page.getHeaderField("Location"));
        // Delivering that URI as a new intent and resuming lets the management activity pass the
        // result on as the completion intent.
        auth.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(application, redirect)).resume();

        // The completion intent is delivered to the running MainActivity, which then exchanges the
        // code and switches to the profile.
        main.newIntent(waitForStartedActivity("completion"));
        waitFor("profile", () -> activeScreen(activity) instanceof ProfileFragment);
        Fragment profile = activeScreen(activity);
        TextView name = profile.getView().findViewById(R.id.tv_user_name);
        // The claims fill the name field asynchronously, so the test waits for any text before
        // comparing.
        waitFor("claims", () -> name.getText().length() > 0);
        assertEquals("Demo", name.getText().toString());
        assertEquals("demo", ((TextView) profile.getView().findViewById(R.id.tv_user_email)).getText().toString());
        assertEquals("demo", ManagerPreferencesHelper.getInstance().getProfileUsername());
        assertEquals("Free", ((TextView) profile.getView().findViewById(R.id.tv_subs_name)).getText().toString());
        assertTrue(AppAuthHelper.getInstance().isLoggedIn());

        Toolbar toolbar = profile.getView().findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when a handler consumed the logout item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.logout, 0));
        assertFalse(AppAuthHelper.getInstance().isLoggedIn());
        assertEquals("", ManagerPreferencesHelper.getInstance().getProfileUsername());
        assertTrue(activeScreen(activity) instanceof LoginFragment);
    }

    /**
     * More -> Marketplaces: the price fields of the chosen provider are offered; choosing
     * Cardmarket checks its prices with the stand-in and offers Cardmarket's fields.
     */
    @Test
    public void choosingPriceProviderChangesPriceFields() throws Exception {
        MainActivity activity = startMain().get();
        // The marketplace screen is opened only after the start-up download has recorded both the
        // price and card file names.
        waitFor("first download", () -> !ManagerPreferencesHelper.getInstance().getPriceFilename().isEmpty()
                && !ManagerPreferencesHelper.getInstance().getCardsFilename().isEmpty());
        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_more_fragment);
        activeScreen(activity).getView().findViewById(R.id.ll_marketplaces).performClick();
        Fragment marketplaces = activeScreen(activity);
        RadioGroup fields = marketplaces.getView().findViewById(R.id.rg_price_display);
        // The radio button at index 2 carries a provider-specific field label; "Market" appears
        // under the default provider.
        waitFor("TCGplayer fields", () -> "Market".contentEquals(((RadioButton) fields.getChildAt(2)).getText()));

        ((RadioButton) marketplaces.getView().findViewById(R.id.market_cardmarket)).performClick();
        // After the other provider is chosen, the same position must read "Trend". Polling is
        // needed because the choice is checked with the server first.
        waitFor("Cardmarket fields", () -> "Trend".contentEquals(((RadioButton) fields.getChildAt(2)).getText()));
        waitFor("progress hidden", () -> marketplaces.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The choice is stored as label "mkm" and provider id 1.
        assertEquals("mkm", ManagerPreferencesHelper.getInstance().getMarketplaceLabel());
        assertEquals(1, ManagerPreferencesHelper.getInstance().getSelectedProviderId());
    }

    /** Settings -> download again: the card files are fetched again from the stand-in. */
    @Test
    public void settingsDownloadAgainFetchesCardFiles() throws Exception {
        MainActivity activity = startMain().get();
        File prices = new File(application.getFilesDir(), "prices.sql");
        waitFor("first download", () -> prices.isFile() && !ManagerPreferencesHelper.getInstance().getPriceFilename().isEmpty());
        // A modification time of 0 makes any later non-zero time proof that the download wrote the
        // file again.
        assertTrue(prices.setLastModified(0));

        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_more_fragment);
        activeScreen(activity).getView().findViewById(R.id.tv_settings).performClick();
        activeScreen(activity).getView().findViewById(R.id.TV_download_again).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("download again", () -> prices.isFile() && prices.lastModified() > 0
                && !ManagerPreferencesHelper.getInstance().getPriceFilename().isEmpty());
    }

    /**
     * Signed in: More -> subscriptions shows the free plan's slots; buying through the billing
     * stand-in ends with an error: the progress goes and the plan stays free.
     */
    @Test
    public void buyingWithoutTheStoreEndsAndPlanStaysFree() throws Exception {
        MainActivity activity = startMain().get();
        // Builds a signed-in state without the browser flow. The refresh-token request exists only
        // because TokenResponse.Builder needs one. The access token comes from the server for user
        // "demo" and expires in 3,600,000 ms, one hour.
        AuthorizationServiceConfiguration configuration = new AuthorizationServiceConfiguration(
                Uri.parse(ServerSettings.getAuthEndpointUri()), Uri.parse(ServerSettings.getTokenEndpointUri()));
        TokenRequest request = new TokenRequest.Builder(configuration, ServerSettings.getClientId())
                .setGrantType("refresh_token").setRefreshToken("unused").build();
        AuthState state = new AuthState(configuration);
        state.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(server.issueAccessToken("demo"))
                .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000L).build(), null);
        // Replacing the stored state before opening subscriptions means the screens read this
        // signed-in state.
        AuthStateManager.getInstance(application).replace(state);

        activity.getBottomNavigationView().setSelectedItemId(R.id.navigation_more_fragment);
        activeScreen(activity).getView().findViewById(R.id.tv_subscriptions).performClick();
        View shop = activeScreen(activity).getView();
        // The free plan shows zero alert slots.
        assertEquals("0 alert cards", ((TextView) shop.findViewById(R.id.tv_alert_slots)).getText().toString());
        shop.findViewById(R.id.efab_buy).performClick();
        View subscription = activeScreen(activity).getView();
        // The purchase fails here, as the buy attempt ends in an error rather than a completed
        // purchase.
        subscription.findViewById(R.id.efab_buy).performClick();
        // Called only to run pending transactions and idle the looper so the failure has been
        // handled before the checks.
        activeScreen(activity);
        // The subscription view captured before the failed purchase must have hidden its progress
        // indicator, and the stored type stays "free".
        assertEquals(View.GONE, subscription.findViewById(R.id.progress_update).getVisibility());
        assertEquals("free", ManagerPreferencesHelper.getInstance().getSubscriptionType());
    }

    /** Remote config names a minimum version above the installed one: the start shows the update dialog. */
    @Test
    public void requiredVersionShowsUpdateDialog() throws Exception {
        Map<String, Object> defaults = FirebaseHelper.getRemoteConfigDefaults(application);
        // A minimum one above the installed code, for example 43 against an installed 42, makes
        // the installed build too old.
        defaults.put(AppUpdateHelper.REMOTE_CONFIG_MINIMUM_VERSION_KEY, AppUpdateHelper.getInstalledVersionCode(application) + 1L);
        setRemoteConfigDefaults(defaults);
        // The finally block puts back the app's own defaults, so the raised minimum does not reach
        // later tests even when an assertion fails.
        try {
            startMain();
            // The update dialog is expected to be open when startMain returns, with no further
            // polling.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull("no update dialog", dialog);
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals(application.getString(R.string.app_update_required_message), message.getText().toString());
        } finally {
            setRemoteConfigDefaults(FirebaseHelper.getRemoteConfigDefaults(application));
        }
    }

    private static void setRemoteConfigDefaults(Map<String, Object> defaults) throws InterruptedException {
        // The latch counts down when the task completes, whether it succeeded or failed.
        // Runnable::run runs the listener on the completing thread, not the main looper, which
        // this method does not idle. A wait over 10 s fails the assertion.
        CountDownLatch set = new CountDownLatch(1);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults).addOnCompleteListener(Runnable::run, task -> set.countDown());
        assertTrue(set.await(10, TimeUnit.SECONDS));
    }
}
