/*
 * Reads boolean flags from an app-private preferences file named device_shared_preferences.
 */
package com.ld.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(
                "device_shared_preferences",  Context.MODE_PRIVATE);
    }

    public static Boolean readBoolean(Context context, String key) {
        // Returns false when the key was never stored.
        return getPreferences(context).getBoolean(key, false);
    }
}
