/*
 * Receives a payment result. For code -4 it starts a real-name check whose callback can restart
 * the charge from the fields kept here; any other code goes straight to the session callback.
 * Either way the request identified by requestCode is finished in ReportManager, with no error
 * text for code 0.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.charge.callback.PayCallback;
import com.ld.sdk.report.ReportManager;

/**
 * 充值结果回调
 *
 */
final class ChargeResultCallback implements PayCallback {
    /**
     * These fields hold every argument startCharge needs, so RealNameVerifyCallback can repeat the
     * same charge unchanged.
     */
    final Activity activity;
    final String gameId;

    final String channel;
    final String sunChannel;
    final String appSecret;
    final String username;
    final String uid;
    final PayInfo payInfo;
    final SessionCallback mCallback;
    final int requestCode;

    ChargeResultCallback(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String username, String uid, PayInfo payInfo, SessionCallback callback, int requestCode) {
        this.activity = activity;
        this.gameId = gameId;
        this.channel = channel;
        this.sunChannel = sunChannel;
        this.appSecret = appSecret;
        this.username = username;
        this.uid = uid;
        this.payInfo = payInfo;
        this.mCallback = callback;
        this.requestCode = requestCode;
    }

    // code 为 -4 时需先完成实名验证，其余结果直接回调；错误描述只上报第一行
    @Override
    public void callback(int code, String arg1, String arg2, String arg3, String message) {
        if (code == -4) {
            SdkFacade.getInstance().checkRealName(new RealNameVerifyCallback(this));
        } else {
            this.mCallback.callback(code, arg1, arg2, arg3, message);
        }

        // Example: "Bad card\nretry later" reports "Bad card"; a message without a newline is
        // reported whole.
        int lineEnd = message.indexOf("\n");
        String errorDesc = lineEnd != -1 ? message.substring(0, lineEnd) : message;
        ReportManager.getInstance().finishRequest(activity, requestCode, code == 0 ? null : errorDesc);
    }
}
