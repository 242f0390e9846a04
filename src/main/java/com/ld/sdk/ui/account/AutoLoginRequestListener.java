package com.ld.sdk.ui.account;

import com.ld.sdk.account.listener.RequestListener;

class AutoLoginRequestListener implements RequestListener {
  final AccountSwitchHost owner;

  AutoLoginRequestListener(AccountSwitchHost owner) {
    this.owner = owner;
  }

  @Override
  public void callback(int code, String message) {
    this.owner.onAutoLoginResult(code, message);
  }
}
