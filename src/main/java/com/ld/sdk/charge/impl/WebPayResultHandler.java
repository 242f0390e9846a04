/*
 * Maps a result code from WxPayResultReceiver onto the launcher's payment listener, then
 * unregisters that receiver from the activity.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;

/**
 * 订单结果回调
 * 
 */
class WebPayResultHandler implements PayResultListener {
	final WebPayLauncher launcher;// 支付对象
	final Activity activity;// 上下文

	WebPayResultHandler(WebPayLauncher launcher, Activity activity) {
		this.launcher = launcher;
		this.activity = activity;
	}

	@Override
	public void onPayResult(int code, String msg) {
		// Code 0 reports success, while -1 and -3 raise an alert, -3 with the sender's message.
		// Any other code reaches no listener. -1 is also what the receiver uses when the intent
		// has no code extra.
		switch (code) {
			case 0:// 成功
				launcher.payCallback.paySuccess();
				break;
			case -1:// 签名错误
				launcher.payCallback.payAlert("请使用正式版APK，微信签名错误！");
				break;
			case -3:
				launcher.payCallback.payAlert(msg);
				break;
		}
		// This runs for every code, including codes the switch ignores without any callback, so
		// the receiver is always unregistered after a result.
		launcher.receiver.unregister(activity);
	}

}
