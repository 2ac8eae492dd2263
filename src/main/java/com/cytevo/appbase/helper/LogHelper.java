package com.cytevo.appbase.helper;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogHelper {

    private static LogHelper instance;

    protected LogHelper() {
    }

    public static synchronized LogHelper getInstance() {
        if (instance == null) instance = new LogHelper();

        return instance;
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
