/*
 * Declares the callbacks an implementer receives about payment outcomes; success comes in two
 * overloads, one of which carries a message string.
 */
package com.ld.sdk.charge.api;

/**
 * 支付结果回调接口，
 * 包含支付成功，支付失败，待处理支付
 */
public interface PayResultListener {

	/**
	 * 支付成功
	 */
	public void paySuccess();

	/**
	 * 支付成功
	 */
	public void paySuccess(String message);

	/**
	 * 支付失败
	 */
	public void payFail();

	public void payAlert(String message);

	public void showWebView(String url, String referer);

	public void paySCanStart(String scanUrl, int payType);
}
