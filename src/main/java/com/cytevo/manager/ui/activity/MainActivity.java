/*
 * Hosts the app's bottom-navigation screens and decides at startup which screen to show first. On
 * first creation it shows either an onboarding scan screen or the scan screen, asking for camera
 * permission if needed, then follows any alert or card-detail extras in the launch intent. Each
 * resume checks for new downloadable files at most once every two hours while a network is up, and
 * each start and stop triggers a two-way sync. Later intents finish a login flow or open alerts.
 * Tab taps either reuse a fragment already on the back stack or navigate to a new one.
 */
package com.cytevo.manager.ui.activity;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.CytevoUtils;
import com.cytevo.manager.Constants;
import com.cytevo.manager.R;
import com.cytevo.manager.business.action.GetNewUserDeviceAction;
import com.cytevo.manager.helper.AppAuthHelper;
import com.cytevo.manager.helper.AppUpdateHelper;
import com.cytevo.manager.helper.FileDownloadHelper;
import com.cytevo.manager.helper.FirebaseAnalyticsHelper;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;
import com.cytevo.manager.helper.NavigationHelper;
import com.cytevo.manager.helper.Sync2WayHelper;
import com.cytevo.manager.listener.FileDownloadListener;
import com.cytevo.manager.ui.activity.generated.MainActivityGenerated;
import com.cytevo.manager.ui.fragment.DSLairTabFragment;
import com.cytevo.manager.ui.fragment.ListsFragment;
import com.cytevo.manager.ui.fragment.MoreFragment;
import com.cytevo.manager.ui.fragment.MoversHolderFragment;
import com.cytevo.manager.ui.fragment.ScanFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

public class MainActivity extends MainActivityGenerated {
    private static final String TAG = "MainActivity";
    private NavigationHelper navigationHelper = NavigationHelper.getInstance();
    private AppAuthHelper appAuthHelper = AppAuthHelper.getInstance();
    private final int PERMISSION_CAMERA = 1;
    private BottomNavigationView bottomNavigationView;
    /**
     * Timestamp in milliseconds of the last file check. It is read only after checkFileOnce is
     * true, so the Long.MIN_VALUE start value never enters the elapsed-time subtraction in
     * onResume.
     */
    private long fileupdatetime = Long.MIN_VALUE;
    private boolean checkFileOnce = false;
    /**
     * Stored onboarding marker read from preferences. Only the value "mtg" skips onboarding.
     */
    private String readytoscan;
    /**
     * check app version for updates
     */
    private AppUpdateHelper appUpdateHelper;

    //======================================================================================//
    //=====================================> ON CREATE <====================================//
    //====================================================================================//

    public boolean hasNavBar(Resources resources) {
        // Looks up the framework's own boolean resource by name. getIdentifier returns 0 when it
        // does not exist, so the result is false rather than an exception.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bottomNavigationView must already be assigned by the time super.onCreate returns,
        // because the lines below dereference it.
        super.onCreate(savedInstanceState);

        checkVersionUpdate();

        LogHelper.getInstance().info(TAG, "Started MainActivity");

        // Without a system navigation bar the bottom padding is not needed, so it is cleared to
        // keep the tab bar flush with the screen edge.
        if (!hasNavBar(getResources())) {
            bottomNavigationView.setPadding(0, 0, 0, 0);
        }

        // check ready to scan
        readytoscan = ManagerPreferencesHelper.getInstance().getReadytoScan();

        // Runs only on a fresh creation. On recreation the restored fragments are kept and no
        // navigation is repeated.
        if (savedInstanceState == null) {
            // The marker is written before navigating, so onboarding shows once and every later
            // launch goes straight to scanning.
            if (!readytoscan.equals("mtg")) {
                ManagerPreferencesHelper.getInstance().setReadytoScan("mtg");
                navigationHelper.navigateToOnboardingScanFragment(this);
            } else {

                // The scan tab is selected even when the permission is missing. If the permission
                // is later granted, onRequestPermissionsResult opens the scan screen.
                bottomNavigationView.setSelectedItemId(R.id.navigation_scan_fragment);

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    navigationHelper.navigateToScanFragment(this);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            PERMISSION_CAMERA);
                }
            }
        }

        if (getIntent().getExtras() != null) {
            // An "alert" extra whose text contains either "alert" or "deepLink" opens the alert
            // list. The card-detail extra is considered only when this test fails.
            if (getIntent().getExtras().get("alert") != null && (getIntent().getExtras().get("alert").toString().contains("alert") || getIntent().getExtras().get("alert").toString().contains("deepLink"))) {
                navigationHelper.navigateToAlertListFragment(MainActivity.this);
            } else if (getIntent().getExtras().get("cardDetail") != null) {

                String uuid = getIntent().getExtras().get("cardDetail").toString();

                LogHelper.getInstance().info(TAG, "Deep Link Card Detail: " + uuid);

                // The extra's text is passed as the card identifier with a null first argument.
                navigationHelper.navigateToCardDetailHolderFragment(MainActivity.this, null, uuid);

            }
        }
    }

    @Override
    protected void setup() {
        super.setup();
        // The listener is attached here so every tab tap goes through
        // onNavigationItemSelectedListener.
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);

        // init expansion file manager
        CytevoUtils.nativeExpansionFileManager(FileDownloadHelper.getCytevoFilePath(getApplicationContext()));

    }
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void HandleOnErrorEvent(OnErrorEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same sync is started on both start and stop, so it runs when the screen becomes
        // visible and again when it leaves.
        Sync2WayHelper.startSync2Way(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sync2WayHelper.startSync2Way(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CAMERA:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as a denial, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigationHelper.navigateToScanFragment(this);
                }
                break;
        }
    }

    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    //======================================================================================//
    //========================> ON NEW INTENT & ACTIVITY RESULT <==========================//
    //====================================================================================//

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);

            if (intent.getExtras() != null && intent.getExtras().get(Constants.APP_AUTH) != null) {
                // Only the success value continues the login. completeLogin calls the callback,
                // which clears the top back-stack entry and then shows the profile.
                if (intent.getExtras().get(Constants.APP_AUTH).equals(Constants.APP_AUTH_SUCCESS)) {
                    AppAuthHelper.getInstance().completeLogin(intent, () -> {
                        // FragmentManager.isStateSaved exists only from API 26. From then on, the
                        // pop is skipped after state is saved, which avoids the
                        // IllegalStateException that popping would throw. Older versions pop
                        // unconditionally.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (getFragmentManager() != null) {
                                if (!getFragmentManager().isStateSaved()) {
                                    getFragmentManager().popBackStack();
                                }
                            }
                        } else {
                            getFragmentManager().popBackStack();
                        }
                        navigationHelper.navigateToProfileFragment(MainActivity.this);

                    });
                }
            }

            // Unlike onCreate, only a value containing "alert" is followed here.
            if (intent.getExtras() != null && intent.getExtras().get("alert") != null &&
                    intent.getExtras().get("alert").toString().contains("alert")) {
                navigationHelper.navigateToAlertListFragment(MainActivity.this);
            }
        } catch (Exception e) {
            // Any failure while handling the intent is reported as a non-fatal crash and is not
            // rethrown, so the activity stays open.
            FirebaseCrashlyticsHelper.nonFatalException(e);
            System.out.println("teste intent " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //======================================================================================//
    //===============================> ON RESUME & ON BACK PRESSED <======================//
    //====================================================================================//

    @Override
    public void onResume() {
        super.onResume();

        try {

            if (isNetworkAvailable(MainActivity.this)) {

                // Throttles file checks to one per two hours. For example, 7,500,000 ms elapsed
                // gives 7,500,000 / 3,600,000 = 2 hours by integer division, so the check runs.
                // 7,100,000 ms gives 1, so it is skipped. The first resume always checks.
                if (checkFileOnce) {
                    long dt = Calendar.getInstance().getTimeInMillis() - fileupdatetime;
                    int hrs = (int) (dt / (1000 * 60 * 60));
                    if (hrs >= 2)
                        CheckNewFilesAvailable(false);
                } else {
                    CheckNewFilesAvailable(false);
                }
            }

            // The new-user-device request is posted on every resume, whether or not a network is
            // available.
            busHelper.post(new GetNewUserDeviceAction(null));
        } catch (Exception e) {
            LogHelper.getInstance().error(TAG, "onResume", e);
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    /**
     * Stamps the time and sets the flag before starting the checks, so the two-hour window counts
     * from when the checks begin. Prices, database and the remaining file set are checked in that
     * order, each getting the same forced flag and an empty string.
     */
    public void CheckNewFilesAvailable(boolean forced) {

        fileupdatetime = Calendar.getInstance().getTimeInMillis();
        checkFileOnce = true;

        FileDownloadHelper fd = new FileDownloadHelper(this.getApplicationContext(), downloadListener, this);
        fd.checkIfNewPricesAvailable(forced, "");
        fd.checkIfNewDatabaseAvailable(forced, "");
        fd.checkIfNewCytevoAvailable(forced, "");
    }

    /**
     * Every callback is empty, so download progress and results are not reflected in this
     * activity.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        public void ScannerDownloadProgress(int i, Long aLong, String strFileName) {
        }

        public void PriceDownloadProgress(int i, Long aLong, String strFileName) {
        }

        @Override
        public void onCardsDownloadUpdate() {

        }

        @Override
        public void onPriceDownloadUpdate() {

        }

        @Override
        public void CardsDownloadProgress(int i, Long aLong, String strFileName) {
        }

        public void onError() {
        }

        public void onRetry() {
        }

        public void onStart() {
        }

        public void onProcessFinished() {
        }

        public void onMobileNetwork(String strError, String strTitle, String strURL) {
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reports true only for a usable connection. From API 24 (SDK_INT above M), that means the
     * active network has cellular, Wi-Fi or Ethernet transport, so other transports and a missing
     * active network give false. On older versions it relies on NetworkInfo.isConnected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // Exceptions from the legacy lookup are reported and swallowed, and the method
                // then falls through to false.
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsHelper.nonFatalException(e);
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //======================================================================================//
    //=====================================> BT NAVIGATION <===============================//
    //====================================================================================//

    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener =
            item -> {
                // Every tab branch compares against the currently active fragment from the
                // inherited fragmentHelper. A null active fragment makes every branch except the
                // permission request do nothing.
                Fragment mCallbackFragment = fragmentHelper.getActiveFragment(MainActivity.this);
                switch (item.getItemId()) {
                    case R.id.navigation_lists_fragment:
                        if ((mCallbackFragment != null) && (!(mCallbackFragment instanceof ListsFragment))) {
                            // A fragment with this tag already present means it is on the back
                            // stack, so popBackStackImmediate with flags 0 pops everything above
                            // the entry named "ListsFragment" and leaves it on top. This requires
                            // the same string to serve as both the fragment tag and the back-stack
                            // name.
                            if (getFragmentManager().findFragmentByTag("ListsFragment") == null) {
                                navigationHelper.navigateToListsFragment(MainActivity.this);
                            } else {
                                getFragmentManager().popBackStackImmediate("ListsFragment", 0);
                            }
                        }
                        break;
                    case R.id.navigation_dslair_fragment:
                        if ((mCallbackFragment != null) && (!(mCallbackFragment instanceof DSLairTabFragment))) {
                            if (getFragmentManager().findFragmentByTag("DSLairTabFragment") == null) {
                                navigationHelper.navigateToDSLairTabFragment(MainActivity.this);
                            } else {
                                getFragmentManager().popBackStackImmediate("DSLairTabFragment", 0);
                            }
                        }
                        break;
                    case R.id.navigation_more_fragment:
                        if ((mCallbackFragment != null) && (!(mCallbackFragment instanceof MoreFragment))) {
                            if (getFragmentManager().findFragmentByTag("MoreFragment") == null) {
                                navigationHelper.navigateToMoreFragment(MainActivity.this);
                            } else {
                                getFragmentManager().popBackStackImmediate("MoreFragment", 0);
                            }
                        }
                        break;
                    case R.id.navigation_scan_fragment:
                        // Without camera permission, the tap only requests it, and the grant is
                        // handled in onRequestPermissionsResult. The scan screen is not opened
                        // here.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            if ((mCallbackFragment != null) && (!(mCallbackFragment instanceof ScanFragment))) {
                                if (getFragmentManager().findFragmentByTag("ScanFragment") == null) {
                                    navigationHelper.navigateToScanFragment(MainActivity.this);
                                } else {
                                    getFragmentManager().popBackStackImmediate("ScanFragment", 0);
                                }
                            }
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA},
                                    PERMISSION_CAMERA);
                        }

                        break;
                    case R.id.navigation_movers_fragment:
                        if ((mCallbackFragment != null) && (!(mCallbackFragment instanceof MoversHolderFragment))) {
                            // The analytics event fires only when switching to this tab from a
                            // different screen, whether the fragment is reused or created.
                            FirebaseAnalyticsHelper.sendEventOpenMovers();
                            if (getFragmentManager().findFragmentByTag("MoversHolderFragment") == null) {
                                navigationHelper.navigateToMoversHolderFragment(MainActivity.this);
                            } else {
                                getFragmentManager().popBackStackImmediate("MoversHolderFragment", 0);
                            }
                        }
                        break;
                }
                // Returning true makes the tapped item show as selected even when no navigation
                // took place, such as when the camera permission is still pending.
                return true;
            };

    /**
     * Helper to check with Firebase if there is a new app version available.
     */
    private void checkVersionUpdate() {

        // Kept in a field so the helper stays referenced by the activity after the version check
        // is started.
        appUpdateHelper = new AppUpdateHelper(MainActivity.this);
        appUpdateHelper.checkVersionWithFirebase();

    }
}
