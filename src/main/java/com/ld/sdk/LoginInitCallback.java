/*
 * Closes the waiting dialog when initialization reports back. If the code is 1000 it starts login
 * with the saved activity, cancelable flag and account callback. Any other code is reported to the
 * account callback as code 1, with null fields and an init-failure message.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.manager.AccountCallback;

/**
 * 初始化完成的回调，调用登陆功能
 *
 */
class LoginInitCallback implements RequestListener {
    final LdSdkImpl owner;
    final Dialog dialog;
    final Activity activity;
    final boolean cancelable;
    final AccountCallback callback;

    LoginInitCallback(LdSdkImpl owner, Dialog dialog, Activity activity, boolean cancelable, AccountCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public void callback(int code, String statusInfo) {
        dialog.dismiss();
        if (code == 1000) {
            owner.startLogin(activity, cancelable, callback);
        } else {
            callback.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
