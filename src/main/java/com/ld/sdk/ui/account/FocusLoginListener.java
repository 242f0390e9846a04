package com.ld.sdk.ui.account;

import android.view.View;

class FocusLoginListener implements View.OnFocusChangeListener {
  final DialogCancelListener owner;

  FocusLoginListener(DialogCancelListener owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      this.owner.onInputFocused();
    }

  }
}
