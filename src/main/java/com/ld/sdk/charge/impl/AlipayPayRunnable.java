/*
 * Runs the Alipay payment call on a worker thread and passes the raw result map to the task's
 * main-looper handler as a what=1 message.
 */
package com.ld.sdk.charge.impl;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
	final AlipayPayTask task;

	AlipayPayRunnable(AlipayPayTask payTask) {
		task = payTask;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(task.activity);
		Map<String, String> result = alipay.payV2(task.payResponse.orderString, true);

		Log.i("msp", result.toString());

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// PayResultHandler reads what 1 as an Alipay result map; any unknown value is reported as
		// a failure.
		task.resultHandler.sendMessage(msg);
	}
}
