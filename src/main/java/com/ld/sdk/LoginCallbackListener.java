/*
 * Turns a login result into a call on the account callback the game supplied. Results that carry a
 * session also update the SDK's account state, show the float window and connect the online
 * channel with the owner's push and online listeners.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.AccountCallback;

class LoginCallbackListener implements LoginListener {
    final LdSdkImpl owner;
    final AccountCallback listener;
    final Activity activity;

    LoginCallbackListener(LdSdkImpl impl, AccountCallback callback, Activity act) {
        this.owner = impl;
        this.listener = callback;
        this.activity = act;
    }

    @Override
    public void callback(int code, String message, Session session) {
        // These codes pass straight through with empty session fields, even when a session is
        // present.
        if (code == 1001 || code == 1002 || code == 1003 || code == 1004
                || code == 3 || code == 2) {
            listener.callback(code, "", "", "", message);
            return;
        }

        if (session != null) {
            int adjustedCode = code;
            // Codes 1000 and 3002 become 0, other codes above 1000 become 1, and the rest pass
            // unchanged. For example, 1005 gives 1 and 500 gives 500. onAccountChanged still
            // receives the raw code.
            if (code != 1000 && code != 3002) {
                adjustedCode = code > 1000 ? 1 : code;
            } else {
                adjustedCode = 0;
            }

            owner.onAccountChanged(activity, code, session.userName);
            owner.showFloatWindow(activity, true);
            listener.callback(adjustedCode, session.sessionId, session.timestamp, session.sign, message);
            AccountManager.getInstance().connectOnlineNet(owner.pushListener, owner.onlineListener);
            return;
        }

        listener.callback(code, "", "", "", message);
    }
}
