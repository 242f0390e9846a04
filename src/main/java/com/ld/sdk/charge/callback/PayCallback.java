package com.ld.sdk.charge.callback;

/**
 * 支付回调通知
 * 
 */
public interface PayCallback {

	/**
	 * 支付回调
	 * @param statusCode 状态码
	 * @param message 消息
	 * @param orderNO 订单号
	 * @param tradeNO 交易号
	 * @param data 数据
	 */
	public void callback(int statusCode, String message, String orderNO,
			String tradeNO, String data);

}
