/*
 * Handles the reply to a verification-code request from PhoneLoginView. It closes the dialog, then
 * either moves focus to the code field and starts the send-button countdown, or shows the message
 * as a toast.
 */
package com.ld.sdk.ui.account;

import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class DialogRequestListener implements RequestListener {
  final PhoneLoginView owner;
  final Dialog dialog;

  DialogRequestListener(PhoneLoginView owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void callback(int code, String message) {
    this.dialog.dismiss();
    // 1000 means the request succeeded
    if (code == 1000) {
      // Focus is enabled first, because requestFocus has no effect on a view that is not
      // focusable.
      this.owner.codeInput.setFocusable(true);
      this.owner.codeInput.setFocusableInTouchMode(true);
      this.owner.codeInput.requestFocus();
      VerifyCodeHelper.showCodeSentAndCountdown(this.owner.activity, message, this.owner.sendCodeButton);
    } else {
      ToastUtil.show(this.owner.activity, message);
    }

  }
}
