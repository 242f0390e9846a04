package com.ld.sdk.ui.account;

class QrCodePollTask implements Runnable {
	final AccountSwitchHost owner;

	QrCodePollTask(AccountSwitchHost owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.pollLogin();
	}
}
