/*
 * Reports a finished login request to ReportManager, counting every code other than 1000 and 3002
 * as failed with its message. It then lets the owning AccountView handle the result and calls
 * onLoginFailed when that returns false.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.report.ReportManager;

class LoginResultListener implements LoginListener {
    final AccountView owner;

    LoginResultListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        String failedMsg = null;
        ReportManager reportManager = ReportManager.getInstance();
        if (!(code == 1000 || code == 3002)) {
            failedMsg = msg;
        }
        reportManager.finishRequest(this.owner.activity, this.owner.reportInfo, failedMsg);
        // Type 3 is chosen only for a session without a phone; a null session keeps type 0.
        int resultType = 0;
        if (session != null) {
            if (!session.hasPhone) {
                resultType = 3;
            }
        }
        if (!this.owner.handleLoginResult(this.owner.activity, resultType, code, msg, session, this.owner.clickListener)) {
            this.owner.onLoginFailed();
        }
    }
}
