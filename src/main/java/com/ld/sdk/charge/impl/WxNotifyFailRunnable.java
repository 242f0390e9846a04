package com.ld.sdk.charge.impl;

class WxNotifyFailRunnable implements Runnable {
	final WxPollHandler pollHandler;

	WxNotifyFailRunnable(WxPollHandler handler) {
		pollHandler = handler;
	}

	@Override
	public void run() {
		pollHandler.poller.callback.onResult(false);
	}
}
