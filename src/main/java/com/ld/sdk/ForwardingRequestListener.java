/*
 * Passes each request result's code and message unchanged to a StatusCallback, and does nothing
 * when none was given; the owner argument is not stored.
 */
package com.ld.sdk;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.manager.StatusCallback;

class ForwardingRequestListener implements RequestListener {
    final StatusCallback listener;

    ForwardingRequestListener(LdSdkImpl owner, StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void callback(int code, String message) {
        if (listener != null) {
            listener.callback(code, message);
        }
    }
}
