/*
 * Credentials and profile fields used by account and password forms.
 */
package com.ld.sdk.account.entry.info;

public class AccountInfo {
    public String userName;
    public String password;
    public String confirmNewPwd;
    public String oldPassword;
    public String phone;
    public String newPhone;
    public String verifyCode;
    public String card;
    public String realName;
}
