package com.ld.sdk;

/**
 * Plain public fields with no checks; SdkPlatform.pay takes this type.
 */
public class LoginParams {
    public String account;
    public String password;
    public String phone;
    public String verifyCode;
}
