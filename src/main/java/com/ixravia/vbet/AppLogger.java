/*
 * Writes info, debug and error messages through android.util.Log, and the error one also logs the
 * throwable's stack trace.
 */
package com.ixravia.vbet;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class AppLogger {

    private static final String TAG = "ImWeb";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
