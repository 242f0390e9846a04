/*
 * Sends the recharge link's tag to the callback; updateLdbitState sets that tag to the coin
 * shortfall.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.api.ChargeCallback;

class LdBitClickListener implements View.OnClickListener {
	private final ChargeCallback callback;

	LdBitClickListener(ChargeListView listView, ChargeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.onPayLdBit((Integer) view.getTag());
	}
}
