/*
 * Handles the gift-claim result from VerifyPhoneDialog's code submission.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.util.ToastUtil;

class ReceiveGiftResultCallback implements ReceiveGiftCallback {

    final VerifyPhoneDialog owner;

    ReceiveGiftResultCallback(VerifyPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String content, String cdkey) {
        switch (code) {
            // Codes 4 and -2 only show the message and keep the dialog open for a retry. Every
            // other code closes it with success true and passes the code on.
            case 4:
            case -2:
                ToastUtil.show(this.owner.context, content);
                break;
            default:
                this.owner.finishWithResult(true, code, content, cdkey);
        }
    }
}
