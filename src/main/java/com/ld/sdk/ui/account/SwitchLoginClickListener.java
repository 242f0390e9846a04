/*
 * Sends any click on the attached view to QrCodeLoginView.switchLogin, whichever view was clicked.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class SwitchLoginClickListener implements View.OnClickListener {
  final QrCodeLoginView owner;

  SwitchLoginClickListener(QrCodeLoginView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    this.owner.switchLogin();
  }
}
