package com.ld.sdk.charge.impl;

class WxNotifySuccessRunnable implements Runnable {
	final WxPollHandler pollHandler;

	WxNotifySuccessRunnable(WxPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(true);
	}
}
