/*
 * Holds the process-wide service base URLs and local file locations, starting from built-in
 * defaults that apply() can override with values from an InitInfo. Callers such as AccountApi read
 * it when they build a request, so changes made through the setters affect later calls.
 */
package com.ld.sdk.account.manager;

import com.ld.sdk.account.entry.info.InitInfo;

public class ServerConfig {

    private static ServerConfig instance = null;


    // sdk 应用资源域
    private String appstoreUrl = "http://appstore.sdkhost.example/";

    // sdk 中台地址
    private String ldApiUrl = "https://gateway.sdkhost.example/";

    private String userCenterUrl = "http://usercenter.sdkhost.example/";

    private String ldqUrl = "http://community.sdkhost.example/";

    // 用户服务域名
    private String apiUrl ="http://api.sdkhost.example/";

    private String phoneStoreUrl = "http://res.sdkhost.example/sdkres/phonestore";

    // 根目录
    private String rootDir = "/ldsdk";

    // 渠道文件
    private String channelFile = "/ld_sp_channel";

    // 用户信息文件
    private String userInfoPath = "/ld_user_info.properties";

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized ServerConfig getInstance(){

        if (instance == null){
            instance = new ServerConfig();
        }

        return instance;
    }

    public String getAppstoreUrl() {
        return appstoreUrl;
    }

    public String getApiUrl(){
        return apiUrl;
    }

    /**
     * AccountApi checks failed login and init request URLs against this value to decide whether to
     * retry on the IP host.
     */
    public String getLdApiUrl(){ return ldApiUrl; }

    /**
     * Joins the two parts directly, and each part carries its own leading slash, so with the
     * defaults the result is "/ldsdk/ld_sp_channel".
     */
    public String getChannelPath(){
        return rootDir + channelFile;
    }

    public String getUserInfoPath(){
        return rootDir + userInfoPath;
    }

    public String getLdqUrl() {
        return ldqUrl;
    }

    public String getUserCenterUrl() {
        return userCenterUrl;
    }

    public String getPhoneStoreUrl() {
        return phoneStoreUrl;
    }

    public void setAppstoreUrl(String url) {
        this.appstoreUrl = url;
    }

    public void setApiUrl(String url) {
        this.apiUrl = url;
    }

    public void setPhoneStoreUrl(String url) {
        this.phoneStoreUrl = url;
    }

    public void setChannelFile(String file) {
        this.channelFile = file;
    }

    public void setNewAccountFile(String file) {}

    public void setRootDir(String rootDir){
        this.rootDir = rootDir;
    }

    public void setLdApiUrl(String url){
        this.ldApiUrl = url;
    }

    public void setLdqUrl(String url){
        this.ldqUrl = url;
    }

    public void setUserCenterUrl(String url){
        this.userCenterUrl = url;
    }

    /**
     * A field is applied only when it is non-null and non-empty, so a missing value keeps the
     * current setting. Note the mapping: hostUrl sets ldApiUrl, welfareUrl sets userCenterUrl, and
     * syncUrl sets ldqUrl.
     */
    public void apply(InitInfo info){
        // 设置文件根目录
        if (info.rootDir != null && !"".equals(info.rootDir)) {
            ServerConfig.getInstance().setRootDir(info.rootDir);
        }
        // 设置默认渠道存储文件路径
        if (info.channelFile != null && !"".equals(info.channelFile)) {
            ServerConfig.getInstance().setChannelFile(info.channelFile);
        }
        // 设置默认新账号存储文件路径
        if (info.newAccountFile != null && !"".equals(info.newAccountFile)) {
            ServerConfig.getInstance().setNewAccountFile(info.newAccountFile);
        }
        // 设置接口地址
        if (info.hostUrl != null && !"".equals(info.hostUrl)) {
            ServerConfig.getInstance().setLdApiUrl(info.hostUrl);
        }
        // 设置福利接口地址
        if (info.welfareUrl != null && !"".equals(info.welfareUrl)) {
            ServerConfig.getInstance().setUserCenterUrl(info.welfareUrl);
        }
        // 设置同步接口地址
        if (info.syncUrl != null && !"".equals(info.syncUrl)) {
            ServerConfig.getInstance().setLdqUrl(info.syncUrl);
        }
    }


}
