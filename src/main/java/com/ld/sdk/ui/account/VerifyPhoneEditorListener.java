/*
 * Calls the verify view's submit on an Enter key-down, skipped when the activity is null or
 * finishing. Checking only ACTION_DOWN avoids a second call on key-up, and returning false keeps
 * the event unconsumed.
 */
package com.ld.sdk.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;

class VerifyPhoneEditorListener implements TextView.OnEditorActionListener {
	final VerifyPhoneView verifyView;

	VerifyPhoneEditorListener(VerifyPhoneView verifyView) {
		this.verifyView = verifyView;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && verifyView.activity != null && !verifyView.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
			verifyView.submit();
		}
		return false;
	}
}
