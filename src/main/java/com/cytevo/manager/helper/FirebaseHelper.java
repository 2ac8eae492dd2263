/*
 * Sets up the default Firebase app from options built in code, turns its data collection off and
 * loads remote config defaults whose URLs come from ServerSettings. initialize prepares
 * ServerSettings first, then creates or reuses the app, then blocks until the defaults write ends
 * or the timeout passes, so reads made after it returns see the defaults. getRemoteConfigDefaults
 * builds the key-to-value map, mixing keys declared here with keys from Constants and
 * AppUpdateHelper. initialize is synchronized, so two concurrent starts cannot both find no app
 * and both try to create the default one.
 */
package com.cytevo.manager.helper;

import android.content.Context;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.Constants;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts Firebase from local options (the app ships no google-services file) and gives remote
 * config its values as local defaults, every address pointing at the server stand-in
 * (ServerSettings). Nothing is fetched: data collection stays off, so no library talks to an
 * outside host. Called once by the business start, before anything reads remote config.
 */
public class FirebaseHelper {

    private static final String TAG = "FirebaseHelper";

    /**
     * Identity values passed to FirebaseOptions.Builder in initialize; they are only used when no
     * Firebase app exists yet.
     */
    private static final String APPLICATION_ID = "1:100000000000:android:0000000000000001";
    private static final String PROJECT_ID = "cytevo-manager-local";
    private static final String API_KEY = "local-stand-in";
    private static final String SENDER_ID = "100000000000";
    /**
     * Upper bound on how long initialize blocks for the defaults write; past it the start logs an
     * error and carries on.
     */
    private static final long DEFAULTS_TIMEOUT_SECONDS = 5;

    /**
     * Keys declared here sit beside those in Constants and AppUpdateHelper; each is paired with a
     * value in getRemoteConfigDefaults, and a key left out there would read as the library's
     * static default, since nothing is fetched.
     */
    public static final String REMOTE_CONFIG_IMAGE_URL_ARTCROP_KEY = "blob_url_artcrop";
    public static final String REMOTE_CONFIG_ALERT_LIST_STATUS_KEY = "alert_list_status";
    public static final String REMOTE_CONFIG_SYNC_ONLINE_KEY = "sync2way_online";
    public static final String REMOTE_CONFIG_SYNC_POST_RETRIES_KEY = "sync_postRetrysSuccessMAX";
    public static final String REMOTE_CONFIG_SYNC_GET_RETRIES_KEY = "sync_getRetrysSuccessMAX";
    public static final String REMOTE_CONFIG_SYNC_ENTITIES_KEY = "sync_entitiesToSendMAX";
    public static final String REMOTE_CONFIG_UPLOAD_ENDPOINT_KEY = "database_upload_endpoint";
    public static final String REMOTE_CONFIG_UPLOAD_SAS_TOKEN_KEY = "database_upload_sas_token";
    public static final String REMOTE_CONFIG_UPLOAD_CONTAINER_KEY = "database_upload_container_name";

    private FirebaseHelper() {
    }

    public static synchronized void initialize(Context context) {
        // Prefers the application context so the Firebase app and ServerSettings do not hold an
        // activity; falls back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Must run before getRemoteConfigDefaults, whose URLs are all read from ServerSettings.
        ServerSettings.setup(appContext);

        FirebaseApp app;
        // Creates the default app only when none exists; on a later call the existing one is
        // reused, because initializing the default app twice throws.
        if (FirebaseApp.getApps(appContext).isEmpty()) {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(APPLICATION_ID)
                    .setProjectId(PROJECT_ID)
                    .setApiKey(API_KEY)
                    .setGcmSenderId(SENDER_ID)
                    .build();
            app = FirebaseApp.initializeApp(appContext, options);
        } else {
            app = FirebaseApp.getInstance();
        }
        // Applied on both paths, so an app created elsewhere also ends with collection off.
        app.setDataCollectionDefaultEnabled(false);

        // The defaults are written on a background executor. Reads before the write ends would
        // find no value, so the start waits for it (a few milliseconds).
        CountDownLatch defaultsSet = new CountDownLatch(1);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(getRemoteConfigDefaults(appContext))
                .addOnCompleteListener(Runnable::run, task -> defaultsSet.countDown());
        try {
            // await returns false on timeout; the start still goes on, but without the guarantee
            // that defaults are in place.
            if (!defaultsSet.await(DEFAULTS_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                LogHelper.getInstance().error(TAG, "Remote config defaults not set in time", null);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so code up the stack can still see
            // it; initialize then finishes without waiting further.
            Thread.currentThread().interrupt();
        }
        LogHelper.getInstance().info(TAG, "Firebase started, remote config defaults point at " + ServerSettings.getServerUrl());
    }

    /**
     * Every remote config key the app reads, with its value.
     */
    public static Map<String, Object> getRemoteConfigDefaults(Context context) {
        Map<String, Object> defaults = new HashMap<>();
        // One image URL per size name, each built by ServerSettings.getImageUrl.
        defaults.put(Constants.REMOTE_CONFIG_IMAGE_URL_SUPER_SMALL_KEY, ServerSettings.getImageUrl("supersmall"));
        defaults.put(Constants.REMOTE_CONFIG_IMAGE_URL_SMALL_KEY, ServerSettings.getImageUrl("small"));
        defaults.put(Constants.REMOTE_CONFIG_IMAGE_URL_MEDIUM_KEY, ServerSettings.getImageUrl("medium"));
        defaults.put(REMOTE_CONFIG_IMAGE_URL_ARTCROP_KEY, ServerSettings.getImageUrl("artcrop"));
        defaults.put(Constants.REMOTE_CONFIG_PRICE_HISTORY_KEY, ServerSettings.getPriceHistoryUrl());
        defaults.put(REMOTE_CONFIG_ALERT_LIST_STATUS_KEY, true);
        defaults.put(REMOTE_CONFIG_SYNC_ONLINE_KEY, true);
        // Sync limits: 10 post retries, 10 get retries and 100 entities per send, stored as Long
        // values.
        defaults.put(REMOTE_CONFIG_SYNC_POST_RETRIES_KEY, 10L);
        defaults.put(REMOTE_CONFIG_SYNC_GET_RETRIES_KEY, 10L);
        defaults.put(REMOTE_CONFIG_SYNC_ENTITIES_KEY, 100L);
        // "backups/" is appended directly, so the endpoint is only well-formed when getServerUrl
        // ends in a slash.
        defaults.put(REMOTE_CONFIG_UPLOAD_ENDPOINT_KEY, ServerSettings.getServerUrl() + "backups/");
        defaults.put(REMOTE_CONFIG_UPLOAD_SAS_TOKEN_KEY, "");
        defaults.put(REMOTE_CONFIG_UPLOAD_CONTAINER_KEY, "databases");
        // The latest version defaults to the installed build's code and the minimum to 0, so with
        // nothing fetched the defaults name the installed build as newest and set no floor.
        defaults.put(AppUpdateHelper.REMOTE_CONFIG_LATEST_VERSION_KEY, (long) AppUpdateHelper.getInstalledVersionCode(context));
        defaults.put(AppUpdateHelper.REMOTE_CONFIG_MINIMUM_VERSION_KEY, 0L);
        return defaults;
    }
}
