/*
 * Click handler for the register button. It calls submit with the holder's activity, and the
 * requesting flag there absorbs duplicate clicks.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
  final RegisterAccountView holder;

  RegisterSubmitListener(RegisterAccountView holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    this.holder.submit(this.holder.activity);
  }
}
