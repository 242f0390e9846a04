/*
 * Result listener for a code request started from PhoneModifyPwdView. It reads the view's activity
 * and getCodeView only when the reply arrives, so both must be set by then.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

/**
 * The dialog is dismissed first. Code 1000 shows the sent message and starts the countdown on the
 * get-code view; every other code only shows a toast.
 */
class ModifyPwdCodeCallback implements RequestListener {

    final PhoneModifyPwdView pwdView;

    final Dialog dialog;

    ModifyPwdCodeCallback(PhoneModifyPwdView view, Dialog dialog) {
        this.pwdView = view;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            // The server's message is what is shown, both as the sent notice and as the failure
            // toast.
            VerifyCodeHelper.showCodeSentAndCountdown(this.pwdView.activity, message,  this.pwdView.getCodeView);
        } else {
            VerifyCodeHelper.showToast(pwdView.activity, message);
        }
    }

}
