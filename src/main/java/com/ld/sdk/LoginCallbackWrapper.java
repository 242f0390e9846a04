/*
 * Token-login result handler. Codes 2 and 3 go to loginListener as code 2 when it is set. Any
 * other case closes the report event, using loginMode as the event id, but only for login type ""
 * or "qq"; it treats 1000 and 3002 as success and passes the message otherwise. It then forwards
 * the result to accountListener if one is set. For example, code 3 with a loginListener arrives
 * there as code 2; without one it reaches accountListener unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.report.ReportManager;

class LoginCallbackWrapper implements LoginListener {
    final LdSdkManager manager;
    final String loginType;
    final int loginMode;

    LoginCallbackWrapper(LdSdkManager owner, String loginType, int loginMode) {
        this.manager = owner;
        this.loginType = loginType;
        this.loginMode = loginMode;
    }

    @Override
    public void callback(int resultCode, String message, Session session) {
        if ((resultCode != 2 && resultCode != 3) || this.manager.loginListener == null) {
            if (!this.loginType.equals("auto_login") && (this.loginType.equals("") || this.loginType.equals("qq"))) {
                ReportManager.getInstance().finishRequest(
                        this.manager.activity,
                        this.loginMode,
                        (resultCode == 1000 || resultCode == 3002) ? null : message);
            }

            if (this.manager.accountListener != null) {
                this.manager.accountListener.callback(resultCode, message, session);
            }
        } else {
            this.manager.loginListener.callback(2, message, session);
        }
    }
}
