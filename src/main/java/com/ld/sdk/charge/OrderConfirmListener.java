/*
 * On dialog confirmation, reports result code 2 to ChargeLauncher with the user id and the order's
 * bill number, then finishes the payment screen.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.ChargeDialogListener;

class OrderConfirmListener implements ChargeDialogListener {

	final ChargeActivity activity;
	
	OrderConfirmListener(ChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		
		// Before an order has been fetched, an empty bill number is sent in place of null.
		ChargeLauncher.notifyResult(2, activity.payInfo.uid,
				activity.payInfo.order == null ? "" : activity.payInfo.order.billNo, "","", "");
		
		activity.finishPay();	
	}
}
