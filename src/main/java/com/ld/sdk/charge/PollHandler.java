/*
 * Runs the payment status poll on the background looper that QueryPoller creates. Message 0 clears
 * queued polls and calls chargeOrder synchronously. On a TransactionResult with state 0, it posts
 * PaySuccessRunnable to resultHandler and stops; otherwise it counts a miss, shows the query
 * dialog after more than 20 counted misses, and queues itself again one second later. Message 1
 * only clears queued polls.
 */
package com.ld.sdk.charge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ld.sdk.charge.api.ChargeApi;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.TransactionResult;

@SuppressLint("HandlerLeak")
class PollHandler extends Handler {
	
	final QueryPoller owner;
	final ChargeRequest request;
	final Handler resultHandler;
	
	PollHandler(QueryPoller owner, Looper looper, ChargeRequest request, Handler resultHandler) {
		
		super(looper);
		this.owner = owner;
		this.request = request;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	switch (msg.what) {
        case 0:
        	// Clearing first keeps at most one poll queued, even if several message 0s were sent.
        	owner.handler.removeMessages(0);
        	String result = ChargeApi.getInstance(owner.activity).chargeOrder(request);
        	if (result != null) {
        		TransactionResult tr = TransactionResult.parse(result);
        		if (tr != null && tr.state == 0) {

        			resultHandler.post(new PaySuccessRunnable(this));
        			return;
        		}
        	}
        	
        	// Misses are counted only while queryStarted is true, otherwise polling repeats every
        	// second with no limit. From 0, the 21st counted miss makes queryState 21 and opens
        	// the dialog, then the count restarts.
        	if (owner.activity.queryStarted)
        		owner.activity.queryState++;
        	if (owner.activity.queryState > 20) {
        		
        		owner.activity.queryStarted = false;
        		owner.activity.queryState = 0;
        		
        		if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing())
            		owner.activity.progressDialog.dismiss();

        		owner.activity.showQueryDialog();
        	}
        	
        	// Reached on every path except success, including right after the dialog, so the loop
        	// ends only on success or when message 0 is removed.
        	owner.handler.sendEmptyMessageDelayed(0, 1000);
            break;
        case 1:
        	owner.handler.removeMessages(0);
            break;
    	}
    }
}
