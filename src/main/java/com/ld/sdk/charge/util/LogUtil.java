/*
 * Writes debug messages under the fixed "ld_charge" log tag.
 */
package com.ld.sdk.charge.util;

import android.util.Log;

public class LogUtil {

	public static void log(String msg) {
		Log.d("ld_charge", msg);
	}
}
