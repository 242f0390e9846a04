/*
 * Handles the reply to a phone password reset by dismissing the dialog, then clicking the view's
 * fakeClickView when VerifyCodeHelper accepts the result. In phone mode it also ends the activity
 * with the result, and it always shows the message at the end.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class ForgetPasswordSubmitListener implements RequestListener {
	final ForgetPasswordView forgetView;
	final Dialog dialog;
	final Activity activity;
	ForgetPasswordSubmitListener(ForgetPasswordView view, Dialog dialog, Activity activity) {
		this.forgetView = view;
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void callback(int errorCode, String msg) {
		dialog.dismiss();
		if (VerifyCodeHelper.isSuccess(activity, errorCode, msg)) {
			if (forgetView.fakeClickView != null) {
				forgetView.fakeClickView.performClick();	
			}
		}
		if (forgetView.isPhoneMode) {
			LoginActivity.finishWithResult(activity, errorCode, msg);
		}
		VerifyCodeHelper.showMessage(activity, msg);
	}
}
