/*
 * Single-method callback that receives a message string.
 */
package com.ld.sdk.account.manager;

public interface MessageCallback {
	void onMessage(String msg);
}
