package com.cytevo.appbase.helper;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Puts fragment arguments into a Bundle and reads them back.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static void put(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    public static void put(Bundle bundle, String key, int value) {
        bundle.putInt(key, value);
    }

    public static void put(Bundle bundle, String key, long value) {
        bundle.putLong(key, value);
    }

    public static void put(Bundle bundle, String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }

    /**
     * Null when the key is missing.
     */
    public static String getString(Bundle bundle, String key) {
        return bundle.getString(key);
    }

    /**
     * 0 when the key is missing.
     */
    public static long getLong(Bundle bundle, String key) {
        return bundle.getLong(key);
    }

    /**
     * Null when the key is missing.
     */
    public static Long getNullableLong(Bundle bundle, String key) {
        return bundle.containsKey(key) ? bundle.getLong(key) : null;
    }

    /**
     * Null when the key is missing.
     */
    public static Parcelable getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key);
    }
}
