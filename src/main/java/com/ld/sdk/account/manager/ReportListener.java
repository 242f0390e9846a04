/*
 * Callback reporting a success flag, an int code, a message and a token.
 */
package com.ld.sdk.account.manager;

public interface ReportListener {

    void onReport(boolean success, int code, String msg, String token);

}
