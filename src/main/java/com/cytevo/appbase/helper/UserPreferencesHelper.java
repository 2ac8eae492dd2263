package com.cytevo.appbase.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Account settings (profile, subscription, sync dates), kept apart from the device-wide ones in
 * their own shared preferences file, together with the signed-in user name. Each getter returns
 * the given default when the key was never written.
 */
public final class UserPreferencesHelper {

    private static final String PREFERENCES_NAME = "user_preferences";
    private static final String USERNAME = "username";

    private UserPreferencesHelper() {
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return getSharedPreferences(context).getString(USERNAME, "");
    }

    public static void setUsername(Context context, String username) {
        getSharedPreferences(context).edit().putString(USERNAME, username).apply();
    }

    public static String getPreferences(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static int getPreferences(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static long getPreferences(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static boolean getPreferences(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPreferences(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setPreferences(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setPreferences(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
