/*
 * Result listener for the new-phone code request on UnbindPhoneView. It closes the request dialog
 * and uses its own activity, not the view's, for both the notice and the toast.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class NewPhoneCodeCallback implements RequestListener {

	final UnbindPhoneView view;
	final Dialog dialog;
	final Activity activity;
	
	NewPhoneCodeCallback(UnbindPhoneView view, Dialog dialog, Activity activity)
	{
		this.view = view;
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void callback(int code, String message) {
		dialog.dismiss();
		// 1000 means success: show the sent notice and start the countdown. Any other code only
		// shows the message.
		if( code == 1000 )
		{
			// getCodeView is read from the view when the reply arrives, not when the listener is
			// built.
			VerifyCodeHelper.showCodeSentAndCountdown(this.activity, message,
					view.getCodeView );
		}
		else
		{
			ToastUtil.show(this.activity, message);
		}
	}

}
