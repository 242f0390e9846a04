/*
 * Callback delivering a result code, a data string and whether a fee applies.
 */
package com.ld.sdk.account.manager;

public interface CodeCallback {

    public void onResult(int code, String data, boolean needFee);
}
