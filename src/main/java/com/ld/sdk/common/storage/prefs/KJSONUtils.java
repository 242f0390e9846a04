/*
 * Shared singleton that stores string sets in the private "device_shared_preferences" file.
 */
package com.ld.sdk.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class KJSONUtils {
    private static final KJSONUtils instance = new KJSONUtils();

    public static KJSONUtils getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("device_shared_preferences", Context.MODE_PRIVATE);
    }

    public Set<String> getStringSet(Context context, String key) {
        // Returns null when the key is absent.
        return getPreferences(context).getStringSet(key, null);
    }

    public void putStringSet(Context context, String key, Set<String> values) {
        // The values are copied into a new HashSet before storing, so later changes to the
        // caller's set are not saved. A null set throws.
        getPreferences(context).edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
