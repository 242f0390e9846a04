/*
 * Callback reporting a session result: code, message, session id, name and mobile.
 */
package com.ld.sdk.account.manager;

public interface SessionCallback {

    public void callback(int code, String msg, String sessionId, String Username,String mobile);

}
