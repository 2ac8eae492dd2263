package com.cytevo.appbase.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates with a SimpleDateFormat pattern in the device's time zone.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
