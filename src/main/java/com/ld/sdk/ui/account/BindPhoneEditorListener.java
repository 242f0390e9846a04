/*
 * Submits the phone binding when the enter key is pressed in a text field.
 */
package com.ld.sdk.ui.account;

import android.view.KeyEvent;
import android.widget.TextView;

class BindPhoneEditorListener implements TextView.OnEditorActionListener {
	final BindPhoneView bindView;

	BindPhoneEditorListener(BindPhoneView bindView) {
		this.bindView = bindView;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Only key-down enter events count, so one press submits once, and nothing happens while
		// the activity is missing or finishing.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && bindView.activity != null && !bindView.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
			bindView.submitBind();
		}
		// Returning false leaves the event unconsumed for normal handling.
		return false;
	}
}
