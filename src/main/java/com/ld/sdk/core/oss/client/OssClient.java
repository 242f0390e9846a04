/*
 * Wraps an OssHttpClient built from the endpoint, the policy request and the client config.
 */
package com.ld.sdk.core.oss.client;

import android.content.Context;

import com.ld.sdk.core.net.oss.OssClientConfig;
import com.ld.sdk.core.oss.PolicyRequest;
import com.ld.sdk.oss.client.OssHttpClient;

import java.net.URI;

public class OssClient {
    private OssHttpClient httpClient;

    public OssClient(Context context, String endpoint, PolicyRequest policyRequest, OssClientConfig config) {
        // URI.create throws IllegalArgumentException when the endpoint is malformed.
        httpClient = new OssHttpClient(context, URI.create(endpoint), policyRequest, config);
    }
}
