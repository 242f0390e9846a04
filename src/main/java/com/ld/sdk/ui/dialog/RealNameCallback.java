/*
 * Handles the server's answer to a real-name verification started by RealNameSubmitListener. It
 * reaches back through that listener for the button, callback, activity and dialog helper. Code 1
 * reports success with the masked ID number and the session's adult flag. Code 2 reports a pending
 * state. Any other code only shows the server message and leaves the dialog open, so the user can
 * try again.
 */
package com.ld.sdk.ui.dialog;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;

class RealNameCallback implements RequestListener {
    final RealNameSubmitListener submitListener;
    final AccountInfo accountInfo;

    RealNameCallback(RealNameSubmitListener realNameSubmitListener, AccountInfo accountInfo) {
        this.submitListener = realNameSubmitListener;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(int code, String msg) {
        // adult stays false unless a current session exists and marks the user as adult.
        boolean adult = false;
        if (code == 1) {
            this.submitListener.submitButton.setText("\u6210\u529f");
            String maskIdCard = AppUtils.maskIdCard(this.accountInfo.card);
            Session session = AccountManager.getInstance().getSession();
            if (session != null && session.isAdult) {
                adult = true;
            }
            // The caller receives the masked card number, never the raw input.
            this.submitListener.callback.onResult(code, maskIdCard, adult);
            ToastUtil.show(this.submitListener.activity, "\u5b9e\u540d\u8ba4\u8bc1\u6210\u529f");
            this.submitListener.helper.dismiss();
        } else if (code == 2) {
            this.submitListener.callback.onResult(code, "", false);
            ToastUtil.show(this.submitListener.activity, "\u5b9e\u540d\u4fe1\u606f\u8ba4\u8bc1\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            this.submitListener.helper.dismiss();
        } else {
            ToastUtil.show(this.submitListener.activity, msg);
        }
        // Every branch resets the button label, undoing the label set when the request was sent.
        this.submitListener.submitButton.setText("\u786e\u5b9a");
    }
}
