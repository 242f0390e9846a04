/*
 * Handles the reply to a bind-phone verification code request. It closes the progress dialog, then
 * either starts the code-sent countdown on the view's get-code control (code 1000) or shows the
 * message as a toast.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class BindPhoneRequestListener implements RequestListener {
	final BindPhoneView bindView;
	final Dialog dialog;
	final Activity activity;
	BindPhoneRequestListener(BindPhoneView bindView, Dialog dialog, Activity activity) {
		this.bindView = bindView;
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void callback(int code, String msg) {
		dialog.dismiss();
		if (code == 1000) {
			VerifyCodeHelper.showCodeSentAndCountdown(activity, msg, bindView.getCodeView);
		} else {
			ToastUtil.show(activity, msg);
		}
	}

}
