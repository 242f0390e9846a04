/*
 * Holds the state of one LdBit order poll, which LdBitPollHandler reads and updates on a
 * background thread. configure must run before start, because start posts to the handler that
 * configure creates.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

class LdBitOrderPoller {
	Handler handler;
	Activity activity;
	String orderId, gameId;
	/**
	 * With 10, the handler's post-decrement check allows up to eleven queries.
	 */
	int retriesLeft = 10;
	LdBitPollCallback callback;

	LdBitOrderPoller(LdBitPayStarter starter) {}

	private void startPolling(Handler parent) {
		HandlerThread thread = new HandlerThread("ld_charge_query", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		handler = new LdBitPollHandler(this, thread.getLooper(), parent);
	}

	public void start() {
		// Initial delay.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * The thread and handler are created only once, so a second call just replaces the fields.
	 */
	public void configure(Activity context, Handler parent, String orderId,
			String gameId, LdBitPollCallback cb) {
		activity = context;
		this.orderId = orderId;
		this.gameId = gameId;
		callback = cb;
		if (handler == null)
			startPolling(parent);
	}
}
