/*
 * Confirming the success dialog reports code 0 with the bill number and the request's orderId as
 * trade number, then exits via finishPay.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.ChargeDialogListener;

class PaySuccessListener implements  ChargeDialogListener {
	final ChargeActivity activity;

	PaySuccessListener(ChargeActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onConfirm() {
		ChargeLauncher.notifyResult(0,
				activity.payInfo.uid,
				activity.payInfo.order==null?"":activity.payInfo.order.billNo, "", "",
				activity.payInfo.orderId);
		activity.finishPay();
	}
}
