/*
 * Reads two version codes from Firebase Remote Config, compares them with the installed version
 * code and shows at most one dialog on the given activity. Only getLong is read here, so values
 * must already be fetched and activated; a key with no value reads as 0, and then no dialog shows.
 */
package com.cytevo.manager.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Compares the installed version code with the versions remote config names: below the minimum
 * the user must update (the dialog can't be dismissed), below the latest an update is offered.
 */
public class AppUpdateHelper {

    private static final String TAG = "AppUpdateHelper";

    public static final String REMOTE_CONFIG_LATEST_VERSION_KEY = "android_latest_version_code";
    public static final String REMOTE_CONFIG_MINIMUM_VERSION_KEY = "android_minimum_version_code";

    private final Activity activity;

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any runtime failure while reading the config or building the dialog is reported as
     * non-fatal, and nothing is shown.
     */
    public void checkVersionWithFirebase() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            long installed = getInstalledVersionCode(activity);
            long minimum = remoteConfig.getLong(REMOTE_CONFIG_MINIMUM_VERSION_KEY);
            long latest = remoteConfig.getLong(REMOTE_CONFIG_LATEST_VERSION_KEY);
            LogHelper.getInstance().info(TAG, "installed " + installed + ", latest " + latest + ", minimum " + minimum);

            // Required wins over optional: with installed 40, minimum 42 and latest 45 the
            // required dialog shows; with installed 43, the optional one.
            if (installed < minimum) {
                showUpdateDialog(true);
            } else if (installed < latest) {
                showUpdateDialog(false);
            }
        } catch (RuntimeException e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    private void showUpdateDialog(boolean required) {
        // A finishing activity gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.app_update_title)
                .setMessage(required ? R.string.app_update_required_message : R.string.app_update_message)
                .setCancelable(!required)
                .setPositiveButton(R.string.app_update, (dialog, which) -> openStorePage());
        if (!required) {
            builder.setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss());
        }
        AlertDialog alertDialog = builder.show();
        // Setting the positive button's listener after show replaces the builder's, which would
        // dismiss the dialog, so the required dialog stays open after the tap and still blocks the
        // user on return from the store.
        if (required) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openStorePage());
        }
    }

    private void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static int getInstalledVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // This is the int form of the code; 0 comes back when the package info can't be read,
            // which is below any positive minimum.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
