/*
 * Dialog hosting a JavaScript-enabled WebView that loads the scan-pay page for an order and then
 * shows itself.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.charge.http.HttpUtils;

/**
 * 第三方扫码支付页面
 */
public class ThirdPartyPayView extends Dialog {
	private final WebView webView;

	public ThirdPartyPayView(Activity activity) {
		super(activity);
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
	}

	public void startPay(String orderNo, String couponKey, String baseUrl) {
		// baseUrl is concatenated directly, so it needs a trailing slash. Both query values are
		// URL-encoded and must be non-null.
		webView.loadUrl(baseUrl + "scanpay?billno=" + HttpUtils.urlEncode(orderNo)
				+ "&coupon_id=" + HttpUtils.urlEncode(couponKey));
		show();
	}
}
