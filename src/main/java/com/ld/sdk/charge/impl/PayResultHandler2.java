package com.ld.sdk.charge.impl;

import android.app.Activity;

/**
 * 订单结果回调
 * 
 */
class PayResultHandler2 implements PayResultListener {
	final WebPayLauncher payCallback;// 支付对象
	final Activity activity;// 上下文

	PayResultHandler2(WebPayLauncher launcher, Activity activity) {
		payCallback = launcher;
		this.activity = activity;
	}

	@Override
	public void onPayResult(int code, String msg) {
		switch (code) {
			case 0:// 成功
				payCallback.payCallback.paySuccess();
				break;
			case -1:// 签名错误
				payCallback.payCallback.payAlert("请使用正式版APK，微信签名错误！");
				break;
			case -3:
				payCallback.payCallback.payAlert(msg);
				break;
		}
		// This runs for every code, including codes the switch ignores without any callback, so
		// the receiver is always unregistered after a result.
		payCallback.receiver.unregister(activity);
	}

}
