/*
 * Sends 6 when a zero-amount cash coupon is applied, otherwise the grid's selected type. It does
 * nothing before the adapter exists.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.api.ChargeCallback;

class PayButtonClickListener implements View.OnClickListener {
	private final ChargeListView listView;
	private final ChargeCallback callback;

	PayButtonClickListener(ChargeListView listView, ChargeCallback callback) {
		this.listView = listView;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		if (listView.adapter != null) {
			if (listView.cashCouponZero) {
				callback.onPayClick(6);
			} else {
				callback.onPayClick(listView.adapter.getSelectedType());
			}
		}

	}
}
