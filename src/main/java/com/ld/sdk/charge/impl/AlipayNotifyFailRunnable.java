package com.ld.sdk.charge.impl;

class AlipayNotifyFailRunnable implements Runnable {
	final AlipayPollHandler pollHandler;

	AlipayNotifyFailRunnable(AlipayPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(false);
	}
}
