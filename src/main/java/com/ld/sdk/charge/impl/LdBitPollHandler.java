/*
 * Queries the LdBit order every 3 seconds on the poller's background looper until the state is 1
 * or 2 or the retries are used up. It posts the result to the caller's handler, then quits the
 * looper.
 */
package com.ld.sdk.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ld.sdk.charge.api.ChargeApi;
import com.ld.sdk.charge.response.ChargeQueryResult;

class LdBitPollHandler extends Handler {
	LdBitOrderPoller poller;
	Handler callbackHandler;

	LdBitPollHandler(LdBitOrderPoller poller, Looper looper,
			Handler callbackHandler) {
		super(looper);
		this.poller = poller;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Drops any duplicate pending poll, so only one stays queued.
			poller.handler.removeMessages(0);

			// The value is tested before the decrement, so from 10 the queries run at 10 through
			// 0, eleven in total, and the next message sees -1 and fails.
			if (poller.retriesLeft--  >= 0) {
				String xml = ChargeApi
						.getInstance(poller.activity)
						.queryLdbitCharge(poller.orderId, poller.gameId);
				if (xml == null) {
					// A missing response, a parse failure and an unfinished state all reschedule
					// and each consume one count.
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

				callbackHandler.post(new LdBitNotifySuccessRunnable(this));
			} else {
				callbackHandler.post(new LdBitNotifyFailRunnable(this));
			}
			// The background thread ends here, so nothing more is handled after a result.
			getLooper().quit();
			break;

		case 1:
			// Message 1 only cancels the pending poll and leaves the remaining count unchanged.
			poller.handler.removeMessages(0);
			break;
		}
	}
}
