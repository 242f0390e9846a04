/*
 * Receives the account manager's init result and reduces it for the game: code 1000 becomes 0, and
 * any other code becomes 1. It then starts reporting with the game id and a flag that is true when
 * no account is bound. Last, it closes the report event opened by init, passing the message only
 * when the code was not 1000.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.ResultCallback;
import com.ld.sdk.report.ReportManager;

class InitCallback implements RequestListener {
    final ResultCallback callback;
    final Activity activity;
    final int eventId;

    InitCallback(LdSdkImpl owner, ResultCallback callback, Activity activity, int eventId) {
        this.callback = callback;
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void callback(int resultCode, String message) {
        if (resultCode == 1000) {
            this.callback.callback(0, message);
        } else {
            this.callback.callback(1, message);
        }

        ReportManager.getInstance().start(activity, AccountManager.getInstance().getGameId(), !LdSdkManager.getInstance().isLoggedIn());
        ReportManager.getInstance().finishRequest(activity, eventId, resultCode == 1000 ? null : message);
    }
}
