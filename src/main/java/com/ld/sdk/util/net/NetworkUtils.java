/*
 * Reports the active network's type name, or "none" when there is no active network or it is not
 * connected.
 */
package com.ld.sdk.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Android type names such as "WIFI" or "MOBILE", as reported by NetworkInfo.
        return info.getTypeName();
    }
}
