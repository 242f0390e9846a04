/*
 * Starts tracking an LdBit order once the order request has returned. It validates the
 * OrderResult, shows a non-cancelable loading dialog, and polls until the listener hears success
 * or failure. Invalid input leads to payAlert instead.
 */
package com.ld.sdk.charge.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.ld.sdk.charge.api.PayResultListener;
import com.ld.sdk.charge.response.OrderResult;
import com.ld.sdk.charge.view.DialogUtil;

public class LdBitPayStarter {
	public LdBitPayStarter(Activity context, String gameId,
			OrderResult response,
			PayResultListener callback) {
		String errorMsg = null;
		Dialog dialog;

		// A null callback leaves the message undelivered, because the final alert is guarded.
		if (null == callback)
			errorMsg = "订单参数不合法";
		else if (response == null)
			errorMsg = "网络连接失败，请检查网络设置";
		else if (response.state != 1 || response.orderId == null
				|| response.orderId.equals("")) {
			// Used when the state is not 1 or the order id is null or empty; it may be null.
			errorMsg = response.message;
		} else {
			dialog = DialogUtil.showLoadingDialog(context, "正在获取商品...",
					false);
			LdBitOrderPoller poller = new LdBitOrderPoller(this);
			// new Handler() needs a looper on the calling thread, and poll results come back on
			// that thread.
			poller.configure(context, new Handler(), response.orderId,
					gameId, new LdBitDialogCallback(this, context,
							dialog, callback));
			poller.start();
			return;
		}
		if (callback != null)
			callback.payAlert(errorMsg);
	}
}
