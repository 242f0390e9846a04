/*
 * Stores the last reported pay type in the private "ld_charge" preferences; apply writes
 * asynchronously.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PayStatusTracker {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ld_charge", Context.MODE_PRIVATE);
	}

	public static void report(Context context, int payType) {
		prefs(context).edit().putInt("last_pay_type", payType).apply();
	}

	public static int getLastPayType(Context context) {
		// Returns -1 when no pay type has been reported yet.
		return prefs(context).getInt("last_pay_type", -1);
	}
}
