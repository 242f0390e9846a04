/*
 * Dismisses the loading dialog only while the activity is alive and the dialog is still showing,
 * then always reports success or failure to the payment listener.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.charge.api.PayResultListener;

class LdBitDialogCallback implements LdBitPollCallback {
	final Activity activity;
	final Dialog dialog;
	final PayResultListener callback;

	LdBitDialogCallback(LdBitPayStarter starter, Activity activity,
			Dialog dialog, PayResultListener callback) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success) {
		// When the activity is finishing or the dialog is gone, the dialog is left alone, but the
		// listener is still notified.
		if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		if (success)
			callback.paySuccess();
		else
			callback.payFail();
	}
}
