/*
 * Bridges a poll result to the payment listener. It dismisses the loading dialog, then reports
 * success or failure. It runs on the thread of the handler the poller was configured with.
 */
package com.ld.sdk.charge.impl;

import android.app.Dialog;

import com.ld.sdk.charge.api.PayResultListener;

class CashCouponDialogCallback implements CashCouponPollCallback {
	final Dialog dialog;
	final PayResultListener callback;

	CashCouponDialogCallback(CashCouponPayStarter starter, Dialog diag,
			PayResultListener cb) {
		dialog = diag;
		callback = cb;
	}

	@Override
	public void onResult(boolean success) {
		dialog.dismiss();
		if (success)
			callback.paySuccess();
		else
			callback.payFail();
	}
}
