/*
 * Callback carrying only a status code and a message.
 */
package com.ld.sdk.account.manager;

public interface ResultCallback {
	public void callback(int code, String msg);
}
