package com.cytevo.manager.helper;

import android.content.Context;

import java.util.Locale;

/**
 * Signed texts for price changes: the amount through the marketplace currency pattern (e.g.
 * "%1$.2f €") and the change in percent, each with "+" or "-" in front.
 */
public class PriceHelper {

    private PriceHelper() {
    }

    /**
     * E.g. 1.5 with "$%1$.2f" gives "+$1.50", -0.25 with "%1$.2f €" gives "-0.25 €".
     */
    public static String getPriceString(Context context, float value, String currencyFormat) {
        return sign(value) + String.format(locale(context), currencyFormat, Math.abs(value));
    }

    /**
     * E.g. 12.345 gives "+12.35 %". A percentage that can't be computed (from a zero price) shows as
     * "- %".
     */
    public static String getPercentageString(Context context, float percentage) {
        if (Float.isNaN(percentage) || Float.isInfinite(percentage)) {
            return "- %";
        }
        return sign(percentage) + String.format(locale(context), "%.2f %%", Math.abs(percentage));
    }

    private static String sign(float value) {
        return value < 0 ? "-" : "+";
    }

    private static Locale locale(Context context) {
        if (context != null && context.getResources().getConfiguration().locale != null) {
            return context.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }
}
