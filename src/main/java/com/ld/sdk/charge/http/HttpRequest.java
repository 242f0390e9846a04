/*
 * Holds the URL, form parameters, timeouts and headers for one HttpClient.execute call. The body
 * is built from params only when buildBody is called at send time.
 */
package com.ld.sdk.charge.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;
    /**
     * Stored by reference, so changes to the map before sending change the body. If it is null,
     * the body is empty.
     */
    private Map params;
    private int connectTimeout;
    /**
     * 读取响应超时
     */
    private int readTimeout;
    /**
     * 自定义请求头
     */
    private Map headers;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks a timeout as unset, and HttpClient skips negative values.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap();
    }

    public String getUrl() {
        return this.url;
    }

    public void setParams(Map map) {
        this.params = map;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public String buildBody() {
        return HttpClient.buildQuery(this.params);
    }

    /**
     * Returns the live map, so callers add headers by putting entries into it.
     */
    public Map getHeaders() {
        return this.headers;
    }
}
