/*
 * Posted to the caller's handler, so the failure result reaches the poller's callback on that
 * handler's thread.
 */
package com.ld.sdk.charge.impl;

class CashCouponNotifyFailRunnable implements Runnable {
	final CashCouponPollHandler pollHandler;

	CashCouponNotifyFailRunnable(CashCouponPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(false);
	}
}
