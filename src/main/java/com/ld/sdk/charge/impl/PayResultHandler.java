/*
 * Runs on the main looper and turns messages from the payment thread into listener calls. A what 1
 * message carries an Alipay result map, what 2 shows its object in a toast, and any other value
 * counts as failure.
 */
package com.ld.sdk.charge.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

class PayResultHandler extends Handler {
	final AlipayPayTask task;

	PayResultHandler(AlipayPayTask parent, Looper looper) {
		super(looper);
		task = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean fail;

		switch (msg.what) {
		case 1: {
			AlipayResult payResult = new AlipayResult(task,
					(Map<String, String>) msg.obj);

			// A missing status is null and falls through to the failure branch.
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				task.payCallback.paySuccess();
				fail = false;
			} else if (TextUtils.equals(resultStatus, "8000")) {
				task.payCallback.paySuccess("本次订单已支付成功");
				fail = false;
			} else if (TextUtils.equals(resultStatus, "6001")) {
				// 用户取消，不回调
				fail = false;
			} else {
				// 其他值就可以判断为支付失败
				fail = true;
			}

			break;
		}

		case 2: {
			Toast.makeText(task.activity, "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			return;
		}

		default:
			fail = true;
			break;
		}

		// Reached with fail set for unmatched statuses or unknown message types; case 2 has
		// already returned and makes no callback.
		if (fail)
			task.payCallback.payFail();
	}
}
