/*
 * Runs the cash-coupon order query on the poller's background looper and retries every 3 seconds
 * until the state is 1 or 2 or the retries run out. The result is posted to the caller's handler,
 * and then the background looper quits.
 */
package com.ld.sdk.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ld.sdk.charge.api.ChargeApi;
import com.ld.sdk.charge.response.ChargeQueryResult;

class CashCouponPollHandler extends Handler {
	CashCouponOrderPoller poller;
	Handler callbackHandler;

	CashCouponPollHandler(CashCouponOrderPoller poller, Looper looper, Handler callbackHandler) {
		super(looper);
		this.poller = poller;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Clears any duplicate pending poll, so at most one stays queued.
			poller.handler.removeMessages(0);

			// The value is tested before it is decremented, so starting from 10 queries run at 10
			// down to 0, eleven in all. The twelfth message sees -1 and reports failure.
			if (poller.retriesLeft--  >= 0) {
				String xml = ChargeApi
						.getInstance(poller.activity)
						.queryCashCouponCharge(poller.orderId, poller.couponBillNo, poller.gameId);
				if (xml == null) {
					// No response, an unparsable response and an unfinished state all reschedule
					// the same way, and each uses one count.
					poller.handler.sendEmptyMessageDelayed(0, 3000);
					return;
				}

				ChargeQueryResult result = ChargeQueryResult
						.parse(xml);
				if (result == null) {
					poller.handler.sendEmptyMessageDelayed(0, 3000);
					return;
				}

				if (result.state != 1 && result.state != 2) {
					poller.handler.sendEmptyMessageDelayed(0, 3000);
					return;
				}

				callbackHandler.post(new CashCouponNotifySuccessRunnable(this));
			} else {
				callbackHandler.post(new CashCouponNotifyFailRunnable(this));
			}
			// Quitting ends the background thread, so nothing more is handled after a result.
			getLooper().quit();
			break;

		case 1:
			// Message 1 cancels the pending poll and restores the full count for a later restart.
			poller.retriesLeft = 10;
			poller.handler.removeMessages(0);
			break;
		}
	}
}
