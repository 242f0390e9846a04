/*
 * Receives the result of HttpClient.execute: the reply text, the status code and a header map.
 * HttpClient fills that map only with expires and cache-control.
 */
package com.ld.sdk.charge.http;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private String content;
    private int statusCode;
    private Map headers;

    public HttpResponse(String url) {
        // Stays -1 unless HttpClient stores a real code.
        this.statusCode = -1;
        this.headers = new HashMap();
    }

    public String getContent() {
        return this.content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void putHeader(String name, String value) {
        if (this.headers != null) {
            this.headers.put(name, value);
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
