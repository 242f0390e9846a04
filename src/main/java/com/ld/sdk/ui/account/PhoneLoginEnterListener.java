/*
 * Submits the phone login on the enter key, passing the owner's activity to submit.
 */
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
    // Only key-down enter events count, and only while the owner's activity exists and is not
    // finishing.
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.owner.activity != null && !this.owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
      this.owner.submit(this.owner.activity);
    }

    // Returning false leaves the event unconsumed.
    return false;
  }
}
