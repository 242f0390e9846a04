/*
 * Base64-encodes bytes as a single line with no line breaks.
 */
package com.ld.sdk.charge.util;

import android.util.Base64;

public class StringCodec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
