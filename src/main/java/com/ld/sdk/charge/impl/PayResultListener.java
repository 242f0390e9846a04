package com.ld.sdk.charge.impl;

/**
 * 订单结果回调
 * 
 */
public interface PayResultListener {

	/**
	 * 订单结果回调
	 * @param code running result, success or failure;
	 * @param msg result message;
	 */
	void onPayResult(int code, String msg);

}
