package com.ld.sdk;

/**
 * Plain data returned by SdkFacade.getSession. Its fields are public and are set without checks.
 */
public class LoginInfo2 {
    public String accountName;
    public String accountToken;
    public boolean isAdult;
    public boolean isRealNameVerified;
}
