package com.cytevo.manager.helper;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.StringHelper;

/**
 * Records caught exceptions that the app goes on after, and the user they happened to. They are
 * written to the log (no crash-report service is linked), tagged with the current user id.
 */
public class FirebaseCrashlyticsHelper {

    private static final String TAG = "Crashlytics";

    private static String userId = "";

    private FirebaseCrashlyticsHelper() {
    }

    public static void nonFatalException(Throwable throwable) {
        LogHelper.getInstance().error(TAG, "Non-fatal exception (user " + userId + ")", throwable);
    }

    /**
     * Takes the user id from the stored profile username; an empty one means no user is signed in.
     */
    public static void updateUserId() {
        String username = "";
        try {
            username = ManagerPreferencesHelper.getInstance().getProfileUsername();
        } catch (RuntimeException e) {
            // preferences not set up yet
        }
        userId = StringHelper.isNullOrEmpty(username) ? "" : username;
        LogHelper.getInstance().info(TAG, "User id set to \"" + userId + "\"");
    }
}
