package com.cytevo.appbase.helper;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Reads colors from the resources with the context's theme.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static ColorStateList getColorSelector(Context context, int colorResId) {
        return ContextCompat.getColorStateList(context, colorResId);
    }
}
