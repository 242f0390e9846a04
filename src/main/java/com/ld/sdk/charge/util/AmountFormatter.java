/*
 * Validates and formats amounts given as integer cent strings, producing two-decimal yuan text.
 */
package com.ld.sdk.charge.util;

public class AmountFormatter {

	public static boolean checkAmount(String cents) {
		// Accepts 1 to 999999999 with no sign or leading zero, so a passing value always fits in
		// an int.
		return cents != null && cents.matches("[1-9]\\d{0,8}");
	}

	public static int parseAmount(String cents) {
		return Integer.parseInt(cents);
	}

	public static String centsToYuan(String cents) {
		// For example, "1999" gives "19.99" and "5" gives "0.05".
		return String.format("%.2f", parseAmount(cents) / 100.0);
	}

	public static String formatAmount(String cents) {
		return centsToYuan(cents);
	}

	public static String formatOldAmount(String cents) {
		return "\u00a5" + centsToYuan(cents);
	}
}
