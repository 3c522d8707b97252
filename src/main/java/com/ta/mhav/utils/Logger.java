package com.ta.mhav.utils;

import android.util.Log;

/**
 * Writes to the Android log under one tag. A null message is logged as "null", since callers pass
 * e.getMessage() and android.util.Log rejects null. Safe to call from any thread.
 */
public class Logger {

    private static final String TAG = "MHAV";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
