/*
 * Posted to the caller's handler, so the poller's callback gets true on that handler's thread.
 */
package com.ld.sdk.charge.impl;

class LdBitNotifySuccessRunnable implements Runnable {
	final LdBitPollHandler pollHandler;

	LdBitNotifySuccessRunnable(LdBitPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(true);
	}
}
