/*
 * Maps login result codes from the login listener to actions on the fields of its QrCodeLoginView
 * host. Code 2 goes straight to LdSdkManager.onLoginResult whatever state the host is in. Every
 * other code is handled only while the host's loginActive is set and its activity is alive. A
 * success with a session goes to host.handleLoginResult. Codes 20, 22, 23, 24 and 1001 change view
 * visibility, post host.retryRunnable on host.handler, or fire a synthetic click into
 * host.clickListener.
 */
package com.ld.sdk.ui.account;

import android.view.View;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.util.ToastUtil;

class LoginCallback implements LoginListener {
    final QrCodeLoginView host;

    LoginCallback(QrCodeLoginView host) {
        this.host = host;
    }

    @Override
    public void callback(int code, String message, Session session) {
        if (code == 2) {
            LdSdkManager.getInstance().onLoginResult(code, message, session);
            return;
        }
        // This guard keeps late results from touching the views of a closed or inactive screen;
        // results that fail it are dropped without notice.
        if (this.host.loginActive && this.host.activity != null && !this.host.activity.isFinishing()) {
            if (code == 1000 && session != null) {
                // The bind state is 0 when the session has a phone and 3 otherwise, so hasPhone
                // false passes 3.
                int bindState = session.hasPhone ? 0 : 3;
                this.host.handleLoginResult(this.host.activity, bindState, code, message, session, this.host.clickListener);
                return;
            }
            switch (code) {
                case 20:
                    this.host.loginButtonView.setVisibility(View.VISIBLE);
                    this.host.loadingView.setVisibility(View.INVISIBLE);
                    this.host.hintView.setVisibility(View.VISIBLE);
                    return;
                case 22:
                case 1001:
                    // Codes 22 and 1001 retry after 2000 ms and change no view.
                    this.host.handler.postDelayed(this.host.retryRunnable, 2000);
                    return;
                case 23:
                    // A throwaway View tagged 11 is clicked so that host.clickListener gets a
                    // click carrying tag 11, as if a real control with that tag had been pressed.
                    View view = new View(this.host.activity);
                    view.setTag(Integer.valueOf(11));
                    view.setOnClickListener(this.host.clickListener);
                    view.performClick();
                    ToastUtil.show(this.host.activity, "登录授权取消");
                    return;
                case 24:
                    // Code 24 hides the button, waiting and hint views, shows the loading view,
                    // and retries after 1500 ms.
                    this.host.loginButtonView.setVisibility(View.INVISIBLE);
                    this.host.waitingView.setVisibility(View.INVISIBLE);
                    this.host.loadingView.setVisibility(View.VISIBLE);
                    this.host.hintView.setVisibility(View.INVISIBLE);
                    this.host.handler.postDelayed(this.host.retryRunnable, 1500);
                    return;
                default:
                    return;
            }
        }
    }
}
