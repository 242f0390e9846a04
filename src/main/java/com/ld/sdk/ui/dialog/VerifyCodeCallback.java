/*
 * Shows the server's message as a toast for any send-code result, success or failure.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class VerifyCodeCallback implements RequestListener {

    final VerifyPhoneDialog owner;

    VerifyCodeCallback(VerifyPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        ToastUtil.show(this.owner.context, msg);
    }
}
