/*
 * WebView client for the web pay page: every URL load goes to handleWeixinUrl, which opens the pay
 * scheme externally and returns true, leaving other URLs to load in the WebView. Any SSL error
 * cancels the load instead of letting it proceed.
 */
package com.ld.sdk.charge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
	final ChargeActivity activity;

	PayWebViewClient(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return  activity.handleWeixinUrl(url);
	}
}
