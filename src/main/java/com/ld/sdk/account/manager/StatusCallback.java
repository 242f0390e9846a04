/*
 * Callback taking an int code and a message, the same shape as ResultListener.
 */
package com.ld.sdk.account.manager;

public interface StatusCallback {

    void callback(int code, String msg);
}
