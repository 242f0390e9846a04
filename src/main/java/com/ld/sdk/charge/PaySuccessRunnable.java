/*
 * PollHandler posts this once a poll returns state 0; it calls the activity's paySuccess on the
 * thread of the handler it is posted to.
 */
package com.ld.sdk.charge;

class PaySuccessRunnable implements Runnable {

	final PollHandler handler;
	
	PaySuccessRunnable(PollHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {

		handler.owner.activity.paySuccess();
	}

}
