/*
 * Follows image verification: when confirmed, it logs in with the stored info and listener; when
 * declined, it reports 1001 with an empty message and a null session.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.account.VerifyCallback;

class LoginRetryCallback implements VerifyCallback {
    final LoginInfo loginInfo;
    final LoginListener listener;

    LoginRetryCallback(LdSdkManager owner, LoginInfo loginInfo, LoginListener listener) {
        this.loginInfo = loginInfo;
        this.listener = listener;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        if (confirmed) {
            AccountManager.getInstance().login(loginInfo, listener);
        } else {
            listener.callback(1001, "", null);
        }
    }
}
