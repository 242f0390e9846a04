/*
 * Receives the result of a login started from AccountSelectView. It closes the progress dialog,
 * reports the outcome and derives a result type from the session. It then hands everything to the
 * view's result handler and opens the switch-login screen when that handler returns false.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.report.ReportManager;

class AccountLoginListener implements LoginListener {
  final AccountSelectView owner;

  AccountLoginListener(AccountSelectView owner) {
    this.owner = owner;
  }

  @Override
  public void callback(int code, String message, Session session) {
    if (this.owner.progressDialog != null) {
      this.owner.progressDialog.dismiss();
    }

    // Codes 1000 and 3002 are reported with no error message; any other code reports the message
    // as the error.
    ReportManager.getInstance().finishRequest(this.owner.activity, this.owner.loginMode, code != 1000 && code != 3002 ? message : null);
    // 3 is passed when the logged-in account has no bound phone
    int resultType = 0;
    if (session != null) {
      resultType = session.hasPhone ? 0 : 3;
    }

    if (!this.owner.handleLoginResult(this.owner.activity, resultType, code, message, session, this.owner.clickListener)) {
      this.owner.switchLogin();
    }

  }
}
