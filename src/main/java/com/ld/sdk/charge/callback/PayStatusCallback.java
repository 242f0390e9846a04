package com.ld.sdk.charge.callback;

/**
 * 支付状态通知
 * 
 */
public interface PayStatusCallback {

	/**
	 * 支付状态回调
	 * @param statusCode 支付状态
	 * @param orderNO 支付订单号
	 * @param tradeNO 交易号
	 * @param message 消息
	 * @param data 数据
	 * @param extra 附加数据
	 */
	public void onStatus(int statusCode, String orderNO, String tradeNO,
			String message, String data, String extra);

}
