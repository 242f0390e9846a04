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
		// 66 is KeyEvent.KEYCODE_ENTER, action 0 is ACTION_DOWN
		if (event != null && event.getKeyCode() == 66 && verifyView.activity != null && !verifyView.activity.isFinishing() && event.getAction() == 0) {
			verifyView.submit();
		}
		return false;
	}
}
