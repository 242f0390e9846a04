/*
 * Flags and settings returned at initialization, stored as ints and strings exactly as the server
 * sends them.
 */
package com.ld.sdk.account.api.result;

public class InitResult {
    public int ldstoregameid;
    public int isrealauth;
    public int appcode;
    public int ispaylimit;
    public int isupdate;
    public int isonlinenet;
    public int quickReg;
    public int isqrcode;
    public String appdownloadurl;
    public String qq;
    public String verifyimgUrl;
}
