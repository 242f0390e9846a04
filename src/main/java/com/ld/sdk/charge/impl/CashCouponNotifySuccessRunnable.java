/*
 * Posted to the caller's handler, so the success result reaches the poller's callback on that
 * handler's thread.
 */
package com.ld.sdk.charge.impl;

class CashCouponNotifySuccessRunnable implements Runnable {
	final CashCouponPollHandler pollHandler;

	CashCouponNotifySuccessRunnable(CashCouponPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(true);
	}
}
