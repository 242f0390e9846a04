/*
 * Identifiers and app secret given at SDK initialization.
 */
package com.ld.sdk;

/**
 * Plain public fields with no checks; SdkPlatform.init takes this type.
 */
public class InitParams {
    public String gameId;
    public String channelId;
    public String sunChannelId;
    public String appSecret;
}
