/*
 * Owns a background HandlerThread and its PollHandler, and decides when polling starts and stops.
 * start must run first, because schedule and stop use handler. schedule sends the first poll after
 * 3.5 seconds unless polling is already on, and stop clears that flag along with any pending
 * polls.
 */
package com.ld.sdk.charge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.ld.sdk.charge.response.ChargeRequest;

class QueryPoller {

	final ChargeActivity activity;
	Handler handler;
	
	/**
	 * Stays true after a successful poll, so schedule is ignored until stop resets it.
	 */
	private boolean polling;
	
	QueryPoller(ChargeActivity activity) {
		this.activity = activity;
	}
	
	private void startThread(Handler resultHandler, ChargeRequest request) {
		
		HandlerThread thread = new HandlerThread("charge_query",
                Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		
		handler = new PollHandler(this, thread.getLooper(), request, resultHandler);
	}
	
	public void schedule() {
		
		if (!polling) {
			
			polling = true;
			handler.sendEmptyMessageDelayed(0, 3500);
		}
	}
	
	/**
	 * Later calls keep the first thread, result handler and request.
	 */
	public void start(Handler resultHandler, ChargeRequest request) {
		
		if (handler == null)
			startThread(resultHandler, request);
	}
	
	public void stop() {
		
		this.polling = false;
		handler.removeMessages(0);
	}
}
