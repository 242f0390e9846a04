/*
 * Mutable settings for the OSS HTTP client: request concurrency, timeouts in milliseconds, error
 * retries and proxy fields.
 */
package com.ld.sdk.core.net.oss;

public class OssClientConfig {
    private int maxRequests = 5;
    /**
     * 15 * 1000 gives 15 seconds, the default for both the connect and socket timeouts.
     */
    private int connectTimeout = 15 * 1000;
    private int timeout = 15 * 1000;
    private int maxErrorRetry = 2;
    /**
     * The proxy fields start as null and 0.
     */
    private String proxyHost;
    private int proxyPort;

    public void setConnectionTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSocketTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMaxConcurrentRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void init() {
    }
}
