/*
 * Starts a charge: startCharge checks the request, keeps the caller's callback in a static field
 * and launches ChargeActivity with the request written into the intent. notifyResult passes a
 * result to the stored callback and listener and then clears them, so each hears only the first
 * result after it was stored.
 */
package com.ld.sdk.charge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ld.sdk.charge.callback.PayCallback;
import com.ld.sdk.charge.callback.PayStatusCallback;
import com.ld.sdk.charge.response.ChargeRequest;

/**
 * 充值的入口实现请看{@link #startCharge}
 */
public class ChargeLauncher {
	/**
	 * Static, so one callback is held at a time; a new startCharge replaces the old one.
	 */
	private static PayCallback pendingCallback;
	private static PayStatusCallback pendingListener;

	public static void notifyResult(int code, String uid, String orderId,
                                    String orderNo, String amount, String trade_no) {
		if (pendingCallback != null) {
			pendingCallback.callback(code, uid, orderId, orderNo, amount);
			pendingCallback = null;
		}

		if (pendingListener != null) {
			pendingListener.onStatus(code, uid, orderId, orderNo, amount, trade_no);
			pendingListener = null;
		}

	}

	private boolean validateParams(ChargeRequest data,PayCallback callback) {
		// Required fields are checked in order, and the first empty one sets error; missing
		// product, role, server or user fields only trigger dump() and still pass.
		String error = null;
		if (TextUtils.isEmpty(data.uid)) {
			error = "";
		}else if (TextUtils.isEmpty(data.gameId)) {
			error = "";
		}else if (TextUtils.isEmpty(data.sunChannel)) {
			error="参数错误！ (sunChannel is null)";
		}else if(TextUtils.isEmpty(data.channel)){
			error = "";
		}else if(TextUtils.isEmpty(data.appSecret)){
			error="参数错误！ (appSecret is null)";
		}else if (TextUtils.isEmpty(data.amount)) {
			error="";
		}
		if(null==error){
			if(TextUtils.isEmpty(data.productId) ||
					TextUtils.isEmpty(data.productDesc) ||
					TextUtils.isEmpty(data.productName) ||
					TextUtils.isEmpty(data.roleId) ||
					TextUtils.isEmpty(data.roleName) ||
					TextUtils.isEmpty(data.serverId) ||
					TextUtils.isEmpty(data.serverName) ||
					TextUtils.isEmpty(data.username)) {
				data.dump();
			}
			return true;
		}
		// On failure it reports code 1004 with the error text as the last argument and does not
		// start the activity.
		callback.callback(1004, "", "", "", error);
      return false;
	}

	/**
	 * @param data     支付需要的数据{@link ChargeRequest}
	 * @param callback 异步获取支付状态
	 */
	public void startCharge(Context context, ChargeRequest data,
                            PayCallback callback) {
		if(!validateParams(data,callback)){
			return;
		}
		try {

			// The callback is stored before the launch, so it stays set even when startActivity
			// throws and the exception is only printed.
			pendingCallback = callback;
			context.startActivity(ChargeRequest.write(data,new Intent(context, ChargeActivity.class)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
