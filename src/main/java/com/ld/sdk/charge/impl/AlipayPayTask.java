/*
 * Holds the activity, parsed order reply and listener for one Alipay payment, and starts it.
 * startAlipayPay runs AlipayPayRunnable on a new thread, and the result comes back through
 * resultHandler.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.charge.api.PayResultListener;
import com.ld.sdk.charge.response.PayResponse;

public class AlipayPayTask {
	Activity activity;
	PayResponse payResponse;
	final PayResultListener payCallback;

	/**
	 * Bound to the main looper whatever thread builds the task, so PayResultHandler's toast and
	 * listener calls run on the UI thread.
	 */
	Handler resultHandler = new PayResultHandler(this, Looper.getMainLooper());

	public AlipayPayTask(Activity context, PayResponse response,
			PayResultListener callback) {
		activity = context;
		payResponse = response;
		payCallback = callback;
	}

	public void startAlipayPay() {
		try {
			Runnable runnable = new AlipayPayRunnable(this);
			Thread payThread = new Thread(runnable);
			payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
