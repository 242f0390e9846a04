/*
 * Listens for the "com.wx.charge.result" broadcast and hands its code and message to a
 * PayResultListener. It registers itself in its constructor, so the owner must call unregister
 * with a context once the result is handled.
 */
package com.ld.sdk.charge.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public class WxPayResultReceiver extends BroadcastReceiver {
	private PayResultListener callback;

	public WxPayResultReceiver(Context context, PayResultListener callback) {
		this.callback = callback;
		register(context);
	}

	private void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wx.charge.result");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
		ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is checked again, so only the registered action reaches the callback.
		String result = intent.getAction();
		if ("com.wx.charge.result".equals(result)) {
			// A missing code extra becomes -1, and a missing message stays null.
			int code = intent.getIntExtra("code", -1);
			String msg = intent.getStringExtra("msg");
			if (callback != null)
				callback.onPayResult(code, msg);
		}
	}
}
