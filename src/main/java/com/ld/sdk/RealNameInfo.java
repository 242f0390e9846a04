/*
 * Real-name verification state of the current user.
 */
package com.ld.sdk;

/**
 * Plain data returned by SdkFacade.getRealNameInfo. Its fields are public and are set without checks.
 */
public class RealNameInfo {
    public String mobile;
    public String cardId;
    public boolean isAdult;
    public boolean isRealNameVerified;
}
