/*
 * Callback that receives an integer status code and a message string.
 */
package com.ld.sdk.account.manager;

public interface ResultListener {

    void onStatus(int code, String msg);

}
