/*
 * Handles the real-name result for IdCardVerifyDialog, restoring the submit label and closing the
 * dialog when verification is accepted.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class NameVerifyResultCallback implements RequestListener {

    final NameVerifyClickListener owner;

    NameVerifyResultCallback(NameVerifyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        this.owner.submitButton.setText("验证");
        switch (code) {
            case 1:
            case 2:
                // This must happen before dismissDialog, because the dismiss listener reads
                // verified while the dialog closes.
                this.owner.owner.verified = true;
                ToastUtil.show(this.owner.owner.activity, code == 1 ? "实名认证成功" : "实名信息验证中");
                this.owner.owner.dismissDialog();
                break;
            // Any other code leaves the dialog open with the server message shown.
            default:
                ToastUtil.show(this.owner.owner.activity, msg);
        }
    }
}
