/*
 * Mirrors a registration-screen checkbox state into LdSdkManager's pending-login flag.
 */
package com.ld.sdk.ui.account;

import android.widget.CompoundButton;

import com.ld.sdk.LdSdkManager;

class FocusCheckListener implements CompoundButton.OnCheckedChangeListener {
  final RegisterAccountView holder;

  FocusCheckListener(RegisterAccountView holder) {
    this.holder = holder;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // Focus moves to the confirmation field only if none of the three inputs already has it, so
    // checking the box never pulls focus from a field in use.
    if (checked && !this.holder.accountInput.isFocused() && !this.holder.passwordInput.isFocused() && !this.holder.confirmInput.isFocused()) {
      this.holder.confirmInput.setFocusable(true);
      this.holder.confirmInput.setFocusableInTouchMode(true);
      this.holder.confirmInput.requestFocus();
    }

    LdSdkManager.getInstance().setHasPendingLogin(checked);
  }
}
