/*
 * Flips RegisterAccountView's remember checkbox whenever the attached view is clicked, which also
 * notifies any change listener set on that checkbox.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class RememberToggleListener implements View.OnClickListener {
  final RegisterAccountView holder;

  RememberToggleListener(RegisterAccountView holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    this.holder.rememberCheckBox.setChecked(!this.holder.rememberCheckBox.isChecked());
  }
}
