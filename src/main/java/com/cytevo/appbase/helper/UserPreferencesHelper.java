package com.cytevo.appbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Account settings (profile, subscription, sync dates), kept apart from the device-wide ones in
 * a shared preferences file of the signed-in user (named after the user, as the user database
 * is); the signed-in user name is kept in the common file, which also holds the values of no
 * signed-in user. Each getter returns the given default when the key was never written.
 */
public final class UserPreferencesHelper {

    private static final String PREFERENCES_NAME = "user_preferences";
    private static final String USERNAME = "username";

    private UserPreferencesHelper() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getUserSharedPreferences(Context context) {
        String user = getUsername(context);
        return user.isEmpty() ? getSharedPreferences(context) : context.getSharedPreferences(PREFERENCES_NAME + "_" + user.replaceAll("[^A-Za-z0-9._-]", "_"), Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return getSharedPreferences(context).getString(USERNAME, "");
    }

    public static void setUsername(Context context, String username) {
        getSharedPreferences(context).edit().putString(USERNAME, username).apply();
    }

    public static String getPreferences(Context context, String key, String defaultValue) {
        return getUserSharedPreferences(context).getString(key, defaultValue);
    }

    public static int getPreferences(Context context, String key, int defaultValue) {
        return getUserSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getPreferences(Context context, String key, long defaultValue) {
        return getUserSharedPreferences(context).getLong(key, defaultValue);
    }

    public static boolean getPreferences(Context context, String key, boolean defaultValue) {
        return getUserSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPreferences(Context context, String key, String value) {
        getUserSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String key, int value) {
        getUserSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setPreferences(Context context, String key, long value) {
        getUserSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setPreferences(Context context, String key, boolean value) {
        getUserSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
