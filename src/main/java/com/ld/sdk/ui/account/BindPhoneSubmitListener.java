/*
 * Handles the reply to a phone-bind submission by dismissing the progress dialog. For code 1000 it
 * picks a follow-up from the view's bindType and triggers it by clicking a throwaway View, whose
 * tag the shared click listener receives with the click. The message is shown after every reply.
 */
package com.ld.sdk.ui.account;

import android.app.Dialog;
import android.view.View;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class BindPhoneSubmitListener implements RequestListener {
	final BindPhoneView bindView;
	final Dialog dialog;
	BindPhoneSubmitListener(BindPhoneView bindView, Dialog dialog) {
		this.bindView = bindView;
		this.dialog = dialog;
	}

	@Override
	public void callback(int errorCode, String msg) {
		dialog.dismiss();
		if (errorCode == 1000) {
			// bindType 1, 50 and 106 all lead to tag 80, and 43 leads to tag 60, no matter whether
			// the view is in bind mode.
			if(bindView.bindType == 1 || bindView.bindType == 50||bindView.bindType == 106){
				View view = new View(bindView.activity);
				view.setTag(80);
				view.setOnClickListener(bindView.clickListener);
				view.performClick();
			}else if(bindView.bindType == 43){
				View view = new View(bindView.activity);
				view.setTag(60);
				view.setOnClickListener(bindView.clickListener);
				view.performClick();
			}else{
				// Bind mode ends the activity with the result. Otherwise a nonzero, unforced
				// bindType is replayed as the click tag itself. Type 0 or a forced bind leaves the
				// screen as it is.
				if (bindView.isBindMode) {
					VerifyCodeHelper.finishWithStatus(bindView.activity, errorCode, msg);
				} else if(bindView.bindType != 0 && !bindView.isForced){
					View view = new View(bindView.activity);
					view.setTag(bindView.bindType);
					view.setOnClickListener(bindView.clickListener);
					view.performClick();
				}
			}
		}
		VerifyCodeHelper.showMessage(bindView.activity, msg);
	}
}
