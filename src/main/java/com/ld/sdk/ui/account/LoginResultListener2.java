package com.ld.sdk.ui.account;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener2 implements LoginListener {
  final LoginDialog owner;

  LoginResultListener2(LoginDialog owner) {
    this.owner = owner;
  }

  @Override
  public void callback(int code, String message, Session session) {
    this.owner.onLoginResult(this.owner.loginTarget, code, message, session);
  }
}
