/*
 * Writes a debug log line under the caller's tag.
 */
package com.ld.sdk.core.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
