/*
 * Callback reporting an account result: code, message, user id, name and mobile.
 */
package com.ld.sdk.account.manager;

public interface AccountCallback {

    public void callback(int code, String msg, String userId, String Username,String mobile);

}
