/*
 * Adapts the SDK LoginListener callback to PhoneLoginView. It forwards code, message and session,
 * together with the view's loginTarget as it is when the callback runs.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class PhoneLoginResultListener implements LoginListener {
  final PhoneLoginView owner;

  PhoneLoginResultListener(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public void callback(int code, String message, Session session) {
    this.owner.onLoginResult(this.owner.loginTarget, code, message, session);
  }
}
