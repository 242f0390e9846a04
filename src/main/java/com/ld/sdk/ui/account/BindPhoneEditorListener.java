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
		// 66 is KeyEvent.KEYCODE_ENTER, action 0 is ACTION_DOWN
		if (event != null && event.getKeyCode() == 66 && bindView.activity != null && !bindView.activity.isFinishing() && event.getAction() == 0) {
			bindView.submitBind();
		}
		return false;
	}
}
