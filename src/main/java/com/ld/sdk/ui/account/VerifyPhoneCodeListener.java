/*
 * Handles the reply to the SMS code request for the session's phone. It dismisses the progress
 * dialog, then for code 1000 starts the countdown on the view's get-code control; otherwise it
 * shows the message as a toast.
 */
package com.ld.sdk.ui.account;

import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class VerifyPhoneCodeListener implements RequestListener {
	final VerifyPhoneView verifyView;
	final Dialog dialog;
	
	VerifyPhoneCodeListener(VerifyPhoneView view, Dialog dialog) {
		this.verifyView = view;
		this.dialog = dialog;
	}
	
	@Override
	public void callback(int code, String msg) {
		dialog.dismiss();
		if (code == 1000) {
			VerifyCodeHelper.showCodeSentAndCountdown(verifyView.activity, msg, verifyView.getCodeView);
		} else {
			ToastUtil.show(verifyView.activity, msg);
		}
	}

}
