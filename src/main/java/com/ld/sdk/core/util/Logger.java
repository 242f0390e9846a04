/*
 * Writes debug-level log lines under the fixed tag LdSdk, or under a tag the caller passes.
 */
package com.ld.sdk.core.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "LdSdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
