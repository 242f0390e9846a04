package com.ld.sdk.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;

class PhoneLoginEnterListener implements TextView.OnEditorActionListener {
  final PhoneLoginView owner;

  PhoneLoginEnterListener(PhoneLoginView owner) {
    this.owner = owner;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // 66 is KeyEvent.KEYCODE_ENTER, action 0 is ACTION_DOWN
    if (event != null && event.getKeyCode() == 66 && this.owner.activity != null && !this.owner.activity.isFinishing() && event.getAction() == 0) {
      this.owner.submit(this.owner.activity);
    }

    return false;
  }
}
