/*
 * Holds the state of one cash-coupon order poll, which CashCouponPollHandler reads and updates on
 * a background thread. configure must run before start, because start posts to the handler that
 * configure creates.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class CashCouponOrderPoller {
	Handler handler;
	Activity activity;
	String orderId, couponBillNo, gameId;
	/**
	 * The handler counts this down, so with 10 up to eleven queries run before failure is
	 * reported.
	 */
	int retriesLeft = 10;
	CashCouponPollCallback callback;

	CashCouponOrderPoller(CashCouponPayStarter starter) {}

	/**
	 * Each poller gets its own background thread, and the handler quits that looper once a result
	 * is posted.
	 */
	private void startPolling(Handler parent) {
		HandlerThread thread = new HandlerThread("ld_charge_query", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		handler = new CashCouponPollHandler(this, thread.getLooper(), parent);
	}

	public void start() {
		// Initial delay.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	public void configure(Activity context, Handler parent, String orderId,
			String couponBillNo, String gameId, CashCouponPollCallback cb) {
		activity = context;
		this.orderId = orderId;
		this.couponBillNo = couponBillNo;
		this.gameId = gameId;
		callback = cb;
		// The thread is created only once, so configuring an existing poller again just replaces
		// the fields and keeps the same handler.
		if (handler == null)
			startPolling(parent);
	}
}
