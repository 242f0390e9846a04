/*
 * Starts a web payment by asking the listener to show a web view for the reply's orderString and
 * referer. The constructor also creates a WxPayResultReceiver wired to a WebPayResultHandler.
 * startWebPay returns false only when showWebView throws.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;

import com.ld.sdk.charge.api.PayResultListener;
import com.ld.sdk.charge.response.PayResponse;

public class WebPayLauncher {
	WxPayResultReceiver receiver;
	private PayResponse payResponse;
	final PayResultListener payCallback;

	public WebPayLauncher(Activity context, PayResponse response,
			PayResultListener callback) {
		payCallback = callback;
		payResponse = response;
		receiver = new WxPayResultReceiver(context,
				new WebPayResultHandler(this, context));
	}

	public boolean startWebPay() {
		boolean status = true;
		try {
			payCallback.showWebView(payResponse.orderString,
					payResponse.referer);
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		return status;
	}
}
