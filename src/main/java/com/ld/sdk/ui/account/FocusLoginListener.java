/*
 * Calls PhoneLoginView.onInputFocused each time the watched view gains focus; losing focus is
 * ignored.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class FocusLoginListener implements View.OnFocusChangeListener {
  final PhoneLoginView owner;

  FocusLoginListener(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      this.owner.onInputFocused();
    }

  }
}
