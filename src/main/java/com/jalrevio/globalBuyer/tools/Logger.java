/*
 * Thin wrapper over android.util.Log; String.valueOf makes a null message log as the text null.
 */
package com.jalrevio.globalBuyer.tools;

import android.util.Log;

/**
 * Log output under one tag for the whole app.
 */
public class Logger {

    private static final String TAG = "GlobalBuyers";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
