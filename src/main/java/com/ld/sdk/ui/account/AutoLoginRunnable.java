package com.ld.sdk.ui.account;

import com.ld.sdk.core.AccountManager;

class AutoLoginRunnable implements Runnable {
  final AccountSwitchHost owner;

  AutoLoginRunnable(AccountSwitchHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AccountManager.getInstance().getQrCode(this.owner.autoLoginListener);
  }
}
