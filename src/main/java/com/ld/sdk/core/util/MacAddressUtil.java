/*
 * Reads the MAC address of the current Wi-Fi connection from WifiManager, giving an empty string
 * when the manager or the connection info is missing.
 */
package com.ld.sdk.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        return info != null ? info.getMacAddress() : "";
    }
}
