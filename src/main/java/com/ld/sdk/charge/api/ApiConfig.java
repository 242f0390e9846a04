/*
 * Keeps the server base URL in a static field; every ChargeApi endpoint path is appended to it.
 */
package com.ld.sdk.charge.api;

public class ApiConfig {

	public static String baseUrl;

	public static String getBaseUrl() {
		
		// A null or empty value is replaced by the literal below, so callers never get null back.
		if (baseUrl == null || baseUrl.equals("")) {
			baseUrl = "";
		}
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		ApiConfig.baseUrl = baseUrl;
	} 
}
