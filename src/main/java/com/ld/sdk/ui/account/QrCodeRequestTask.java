/*
 * Runnable posted by refresh that asks AccountManager for a new QR code. The result goes to the
 * owner's qrCodeListener.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.core.AccountManager;

class QrCodeRequestTask implements Runnable {
  final QrCodeLoginView owner;

  QrCodeRequestTask(QrCodeLoginView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AccountManager.getInstance().getQrCode(this.owner.qrCodeListener);
  }
}
