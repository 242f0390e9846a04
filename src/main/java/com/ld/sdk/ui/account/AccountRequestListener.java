/*
 * Handles the reply to an account registration request from RegisterAccountView. It clears the
 * view's requesting flag, closes the dialog and reports the request. When the view's login
 * callback accepts the result, the account info is stored in LdSdkManager and the three input
 * fields are emptied.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.ReportManager;

class AccountRequestListener implements RequestListener {
  final RegisterAccountView holder;
  final Dialog dialog;
  final Activity activity;
  final int loginType;
  final AccountInfo accountInfo;

  AccountRequestListener(RegisterAccountView holder, Dialog dialog, Activity activity, int loginType, AccountInfo accountInfo) {
    this.holder = holder;
    this.dialog = dialog;
    this.activity = activity;
    this.loginType = loginType;
    this.accountInfo = accountInfo;
  }

  @Override
  public void callback(int code, String message) {
    this.holder.requesting = false;
    this.dialog.dismiss();
    // Only code 1000 is reported without an error message.
    String errorMessage = code == 1000 ? null : message;
    ReportManager.getInstance().finishRequest(this.activity, this.loginType, errorMessage);
    // The fields are cleared only when the callback returns true, so a rejected attempt keeps what
    // the user typed.
    if (this.holder.handleLoginCallback(this.activity, 1, code, message, this.holder.clickListener)) {
      LdSdkManager.getInstance().setAccountInfo(this.accountInfo);
      this.holder.accountInput.setText("");
      this.holder.passwordInput.setText("");
      this.holder.confirmInput.setText("");
    }

  }
}
