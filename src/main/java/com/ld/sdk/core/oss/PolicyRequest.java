/*
 * Request object carrying a URL and user id for OSS calls.
 */
package com.ld.sdk.core.oss;

import com.ld.sdk.oss.model.AbstractOssRequest;

public class PolicyRequest extends AbstractOssRequest {
    public String url;
    public String uid;

    public PolicyRequest(String url, String uid) {
        this.url = url;
        this.uid = uid;
    }
}
