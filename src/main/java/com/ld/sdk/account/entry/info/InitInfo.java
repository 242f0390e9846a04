/*
 * Paths, URLs and the app secret used to configure the SDK.
 */
package com.ld.sdk.account.entry.info;

public class InitInfo {
    public String appSecret;
    public String rootDir;
    public String channelFile;
    public String newAccountFile;
    public String hostUrl;
    public String welfareUrl;
    public String syncUrl;
    public boolean isAutoInit;
}
