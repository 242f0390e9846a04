/*
 * Returns true when any Build property matches a common emulator marker, such as a fingerprint
 * starting with "generic" or hardware containing "goldfish" or "ranchu".
 */
package com.ld.sdk.core.env;

import android.content.Context;
import android.os.Build;

public class EmulatorDetector {

    public static boolean check(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
