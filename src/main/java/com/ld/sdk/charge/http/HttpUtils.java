/*
 * Small null-tolerant helpers for the charge code: emptiness checks for text and maps, URL query
 * encoding, and closing streams without throwing.
 */
package com.ld.sdk.charge.http;

import java.io.Closeable;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Form-encodes as UTF-8, so "a b" becomes "a+b" rather than "a%20b"; null text throws.
	 */
	public static String urlEncode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// The IOException is printed and swallowed, so callers never see a close failure.
				e.printStackTrace();
			}
		}
	}
}
