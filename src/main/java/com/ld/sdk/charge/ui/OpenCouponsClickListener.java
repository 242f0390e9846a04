/*
 * Click listener that forwards a fixed item id to a ChargeCallback, which decides what the tap
 * opens.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.api.ChargeCallback;

class OpenCouponsClickListener implements View.OnClickListener {
	private final ChargeCallback callBack;

	OpenCouponsClickListener(ChargeListView listView, ChargeCallback callback) {
		this.callBack = callback;
	}

	@Override
	public void onClick(View view) {
		// A tap only forwards item id 106 to the callback.
		callBack.onItemClick(106);
	}
}
