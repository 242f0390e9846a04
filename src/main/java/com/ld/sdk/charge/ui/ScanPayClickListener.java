/*
 * Refresh-button handler for the scan panel; it resends to the callback the pay type it was built
 * with, e.g. 2 or 4.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.api.ChargeCallback;

class ScanPayClickListener implements View.OnClickListener {
	private final ChargeCallback callback;
	final int payType;

	ScanPayClickListener(final ScanPayView view, ChargeCallback callback, int payType) {
		this.callback = callback;
		this.payType = payType;

	}

	@Override
	public void onClick(View view) {
		this.callback.onPayClick(this.payType);
	}
}
