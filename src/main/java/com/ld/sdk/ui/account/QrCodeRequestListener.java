/*
 * Forwards the QR-code request result unchanged to onQrCodeResult, which ignores it once the view
 * is released or the activity is finishing.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.account.listener.RequestListener;

class QrCodeRequestListener implements RequestListener {
  final QrCodeLoginView owner;

  QrCodeRequestListener(QrCodeLoginView owner) {
    this.owner = owner;
  }

  @Override
  public void callback(int code, String message) {
    this.owner.onQrCodeResult(code, message);
  }
}
