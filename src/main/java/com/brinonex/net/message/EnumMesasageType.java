/*
 * Marks a message class as a request or a response.
 */
package com.brinonex.net.message;

public enum EnumMesasageType {
	REQUEST, RESPONSE
}
