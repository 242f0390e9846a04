/*
 * Replacement of an Alipay SDK internal that no registry serves under this name: a small key-value store
 * on SharedPreferences (get, remove, put), used by com.alipay.sdk.app.l.b_2 to keep a statistics record.
 */
package b.a.f.j;

import android.content.Context;

public final class g {
    private static final String PREFS = "alipay_sdk_prefs";

    public static String d(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void b(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void c(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
