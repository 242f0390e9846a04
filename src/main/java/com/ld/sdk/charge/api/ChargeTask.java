/*
 * Order thread that runs twice. Started as a worker, run() sends the order request for payType,
 * stores the reply, and posts this same object to the main looper. There run() executes again and
 * acts on the reply. The reply field carries the result between the two passes, so start() must be
 * used; calling run() on the main thread skips the request.
 */
package com.ld.sdk.charge.api;

import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.charge.impl.AlipayPayTask;
import com.ld.sdk.charge.impl.LdBitPayStarter;
import com.ld.sdk.charge.impl.WebPayLauncher;
import com.ld.sdk.charge.impl.CashCouponPayStarter;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.response.OrderResult;
import com.ld.sdk.charge.response.PayResponse;

/**
 * 下单线程：网络请求在本线程，结果交回主线程处理
 */
public class ChargeTask extends Thread {
	private final ChargeActivity activity;
	private final int payType;
	private final ChargeRequest request;
	private String reply;

	public ChargeTask(ChargeActivity activity, int payType, ChargeRequest request) {
		this.activity = activity;
		this.payType = payType;
		this.request = request;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			request.tradeType = String.valueOf(payType);
			ChargeApi api = ChargeApi.getInstance(activity);
			// Types 1 and 2 place a WeChat order, 3 and 4 Alipay, 5 ldbit and 6 cash coupon. Any
			// other type leaves reply null.
			if (payType == 1 || payType == 2) {
				reply = api.wechatUnifiedOrder(request);
			} else if (payType == 3 || payType == 4) {
				reply = api.alipayUnifiedOrder(request);
			} else if (payType == 5) {
				reply = api.ldbitUnifiedOrder(request);
			} else if (payType == 6) {
				reply = api.cashCouponUnifiedOrder(request);
			}
			new Handler(Looper.getMainLooper()).post(this);
			return;
		}

		if (payType == 5) {
			new LdBitPayStarter(activity, request.gameId, OrderResult.parse(reply), activity);
			return;
		}
		if (payType == 6) {
			new CashCouponPayStarter(activity, request.gameId, OrderResult.parse(reply), activity);
			return;
		}

		// Types 1 and 2 are parsed as WeChat XML and every other type as Alipay XML. A null result
		// is shown as a network failure.
		PayResponse response = payType <= 2 ? PayResponse.readXmlDataWx(reply)
				: PayResponse.readXmlDataAlipay(reply);
		if (response == null) {
			activity.payAlert("网络连接失败，请检查网络设置");
		} else if (response.resultCode != 0) {
			activity.payAlert(response.message);
		} else if (payType == 1) {
			new WebPayLauncher(activity, response, activity).startWebPay();
		} else if (payType == 3) {
			new AlipayPayTask(activity, response, activity).startAlipayPay();
		} else {
			// Reached by successful types 2 and 4, which go to the scan path with scanUrl.
			activity.paySCanStart(response.scanUrl, payType);
		}
	}
}
