/*
 * Confirming the plain fail dialog reports code 1 with the request dump and the bill number, then
 * exits via finishPay, so onDestroy sends nothing more.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.ChargeDialogListener;

class PayFailListener implements ChargeDialogListener{
	final ChargeActivity activity;

	PayFailListener(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		ChargeLauncher.notifyResult(1,
				activity.payInfo.uid,
				activity.payInfo.order==null?"":activity.payInfo.order.billNo, "", activity.payInfo.dump()+"", "");
		activity.finishPay();

	}
}
