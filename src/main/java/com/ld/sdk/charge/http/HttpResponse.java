package com.ld.sdk.charge.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of HttpClient.execute. Of the response headers, only Expires and Cache-Control are kept.
 */
public class HttpResponse {
    private String content;
    private int statusCode;
    private Map headers;

    public HttpResponse(String str) {
        // Stays -1 when the status code could not be read.
        this.statusCode = -1;
        this.headers = new HashMap();
    }

    public String getContent() {
        return this.content;
    }

    public void setStatusCode(int i) {
        this.statusCode = i;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void putHeader(String str, String str2) {
        if (this.headers != null) {
            this.headers.put(str, str2);
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
