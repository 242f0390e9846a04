/*
 * Runnable that calls the owner's pollLogin when the handler runs it.
 */
package com.ld.sdk.ui.account;

class QrCodePollTask implements Runnable {
	final QrCodeLoginView owner;

	QrCodePollTask(QrCodeLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.pollLogin();
	}
}
