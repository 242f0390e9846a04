/*
 * Success-dialog listener that keeps the dialog's message. On confirm it reports code 0 with that
 * message, the bill number and orderId, then exits via finishPay, which also stops polling.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.ui.ChargeDialogListener;

class PaySuccessMessageListener implements ChargeDialogListener
			{
		final ChargeActivity activity;
		final String message;

		PaySuccessMessageListener(ChargeActivity activity, String message) {
			super();
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void onConfirm() {
			ChargeLauncher.notifyResult(0,
					activity.payInfo.uid,
					activity.payInfo.order==null?"":activity.payInfo.order.billNo, "", message,
					activity.payInfo.orderId);
			activity.finishPay();
		}
	}
