/*
 * Callback that reports a single yes-or-no confirmation result back to its caller.
 */
package com.ld.sdk.ui.account;

public interface VerifyCallback {
	void onConfirm(boolean confirmed);
}
