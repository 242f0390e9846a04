package com.ld.sdk.charge.impl;

class AlipayNotifySuccessRunnable implements Runnable {
	final AlipayPollHandler pollHandler;

	AlipayNotifySuccessRunnable(AlipayPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(true);
	}
}
