/*
 * Reads the device IMEI through TelephonyManager and reports whether READ_PHONE_STATE is granted,
 * which getImei needs.
 */
package com.ld.sdk.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class ContentUserStore {

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when there is no telephony service.
        return tm != null ? tm.getImei() : null;
    }
}
