/*
 * A static gate for debug logging: debug writes to Android Log only after setDebugEnabled(true),
 * since the flag starts false.
 */
package com.dralelin.jzsy.ld.log;

import android.util.Log;

public class LogUtil {
    public static String TAG = "LeiDian";

    private static boolean debugEnabled;

    public static boolean setDebugEnabled(boolean enabled) {
        return debugEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // Concatenating with "" turns a null msg into the text "null".
            Log.d(tag, "" + msg);//debug信息
        }
    }
}
