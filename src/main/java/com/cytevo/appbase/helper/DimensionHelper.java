package com.cytevo.appbase.helper;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the current screen.
 */
public final class DimensionHelper {

    private DimensionHelper() {
    }

    /**
     * With round the result is rounded to the nearest pixel, otherwise the fraction is dropped.
     */
    public static int dpToPx(Context context, float dp, boolean round) {
        float px = dp * context.getResources().getDisplayMetrics().density;

        return round ? Math.round(px) : (int) px;
    }
}
