/*
 * Posted to the caller's handler, so the poller's callback gets false on that handler's thread.
 */
package com.ld.sdk.charge.impl;

class LdBitNotifyFailRunnable implements Runnable {
	final LdBitPollHandler pollHandler;

	LdBitNotifyFailRunnable(LdBitPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(false);
	}
}
