/*
 * Handles the reply to a password-reset code request. It closes the progress dialog, then for code
 * 1000 starts the code-sent countdown on the view's get-code control; otherwise it shows the
 * message through VerifyCodeHelper.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class ForgetPasswordCodeListener implements RequestListener{
	final ForgetPasswordView forgetView;
	final Dialog dialog;
	final Activity activity;
	ForgetPasswordCodeListener(ForgetPasswordView view, Dialog dialog, Activity activity) {
		this.forgetView = view;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void callback(int errorCode, String msg) {
		dialog.dismiss();
		if (errorCode == 1000) {
			VerifyCodeHelper.showCodeSentAndCountdown(activity, msg, forgetView.getCodeView);
		} else {
			VerifyCodeHelper.showToast(activity, msg);
		}
	}

}
