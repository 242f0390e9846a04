/*
 * Finishes the request in ReportManager before forwarding the result, passing no error text when
 * the code is 1000 and the message otherwise.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.ReportManager;

/**
* 上报请求结果后再转发给监听者
*
*/
class ReportingRequestListener implements RequestListener {
    final LdSdkManager config;
    final int requestCode;
    final RequestListener listener;

    ReportingRequestListener(LdSdkManager config,
                             int requestCode,
                             RequestListener listener) {
        this.config = config;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void callback(int i, String s) {
        // Reporting runs even with a null listener, so every result is recorded.
        ReportManager.getInstance().finishRequest(config.activity, requestCode, i == 1000 ? null : s);
        if (listener != null) {
            listener.callback(i, s);
        }
    }
}
