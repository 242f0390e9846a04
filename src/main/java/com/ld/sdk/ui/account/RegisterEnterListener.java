package com.ld.sdk.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEnterListener implements TextView.OnEditorActionListener {
  final RegisterAccountView holder;

  RegisterEnterListener(RegisterAccountView holder) {
    this.holder = holder;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // 66 is KeyEvent.KEYCODE_ENTER, action 0 is ACTION_DOWN
    if (event != null && event.getKeyCode() == 66 && this.holder.activity != null && !this.holder.activity.isFinishing() && event.getAction() == 0) {
      this.holder.submit(this.holder.activity);
    }

    return false;
  }
}
