/*
 * Shows itself as soon as it is constructed, asks whether the payment finished, and passes the
 * user's choice to an OrderQueryCallback.
 */
package com.ld.sdk.charge.ui;

import android.app.Activity;
import android.view.View;

/**
 * 支付结果确认对话框
 */
public class QueryStatusDialog extends MessageDialog implements View.OnClickListener {
	private final OrderQueryCallback callback;

	public QueryStatusDialog(Activity activity, OrderQueryCallback callback) {
		super(activity);
		this.callback = callback;
		setTitleText("支付确认");
		setContentText("请确认您是否已完成支付");
		setLeftRightText("未支付", "已完成支付");
		setLeftRightListeners(this, this);
		showSingleAction();
		show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only the right button gives true; any other view, including the left one, gives false.
		// The dialog is dismissed before the callback runs.
		callback.onQueryResult(v == rightView);
	}
}
