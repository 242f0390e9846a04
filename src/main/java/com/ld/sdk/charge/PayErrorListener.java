/*
 * Confirming a payFail dialog reports code 1 with the stored fail message and the request dump,
 * then exits via finishPay so onDestroy does not report again.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.ChargeDialogListener;

class PayErrorListener implements ChargeDialogListener{
	final ChargeActivity activity;

	PayErrorListener(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		ChargeLauncher.notifyResult(1,
				activity.payInfo.uid,
				activity.payInfo.order==null?"":activity.payInfo.order.billNo, "", activity.payFailMessage+""+activity.payInfo.dump(), "");
		activity.finishPay();
	}
}
