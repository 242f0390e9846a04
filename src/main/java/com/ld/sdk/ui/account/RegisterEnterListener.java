/*
 * Submits the registration on an Enter key-down in the confirmation field, only while the activity
 * exists and is not finishing. Returning false leaves the key event unconsumed.
 */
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
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.holder.activity != null && !this.holder.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
      this.holder.submit(this.holder.activity);
    }

    return false;
  }
}
