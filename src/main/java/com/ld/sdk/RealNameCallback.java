/*
 * Continues a payment once the real-name check returns. Code 1 starts the charge with the owner's
 * game, channel and secret plus the session's user name and session id. Code 2 only shows a
 * "verification in progress" toast and leaves the callback uncalled. Any other code reports 1005
 * through the callback with the session id.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.account.manager.CodeCallback;
import com.ld.sdk.account.manager.SessionCallback;

class RealNameCallback implements CodeCallback {
    final LdSdkImpl owner;
    final Activity activity;
    final PayInfo payInfo;

    final SessionCallback callback;
    final Session session;

    RealNameCallback(LdSdkImpl defaultSdkPlatform, Activity activity2, Session session2, PayInfo payInfo, SessionCallback sessionCallback) {
        this.owner = defaultSdkPlatform;
        this.activity = activity2;
        this.session = session2;
        this.payInfo = payInfo;
        this.callback = sessionCallback;
    }

    public void onResult(int code, String message, boolean success) {
        if (code == 1) {
            LdSdkImpl.startCharge(this.activity, this.owner.gameId, this.owner.channel, this.owner.sunChannel, this.owner.appSecret, this.session.userName, this.session.sessionId, this.payInfo, this.callback);
        } else if (code == 2) {
            ToastUtil.show(this.activity, "实名信息验证中，请稍后再试!");
        } else {
            this.callback.callback(1005, this.session.sessionId, "", "", "用户未实名认证");
        }
    }
}
