/*
 * A lazily created singleton whose initOssClient builds a policy request from the given realm data
 * and a client config with 5-second connect and socket timeouts, at most 10 concurrent requests
 * and 2 retries. It then constructs the object-storage client with that request and config.
 */
package com.ld.sdk.account.manager;

import android.content.Context;
import android.os.Handler;

import com.ld.sdk.core.oss.PolicyRequest;
import com.ld.sdk.core.oss.client.OssClient;
import com.ld.sdk.core.net.oss.OssClientConfig;

public class OssUploader {

    private static OssUploader instance;

    public static synchronized OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * OssClient 初始化
     */
    public void initOssClient(Context context, String oss_realm_data) {
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        Handler handler = new Handler();
        PolicyRequest policyRequest = new PolicyRequest("https://api.sdk.example//aliyunPolicy", oss_realm_data);
        OssClientConfig config = new OssClientConfig();
        config.setConnectionTimeout(5 * 1000);
        config.setSocketTimeout(5 * 1000);
        config.setMaxConcurrentRequests(10);
        config.setMaxErrorRetry(2);
        new OssClient(context, "https://oss-cn-shanghai.aliyuncs.com", policyRequest, config);
    }

}
