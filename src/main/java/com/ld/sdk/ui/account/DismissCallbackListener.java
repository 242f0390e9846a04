/*
 * Whenever the verify dialog closes, for any reason, passes whether the captcha was solved to the
 * VerifyCallback.
 */
package com.ld.sdk.ui.account;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
	final ImageVerifyView owner;
	final VerifyCallback callback;

	DismissCallbackListener(ImageVerifyView owner, VerifyCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		callback.onConfirm(owner.isSolved);
	}
}
