/*
 * Click listener for the back button; it calls goBackView, which either pops the view stack or
 * asks whether to cancel the payment.
 */
package com.ld.sdk.charge;

import android.view.View;

/**
 * 返回上一级页面
 * 
 */
class BackClickListener implements View.OnClickListener {

	final ChargeActivity activity;

	BackClickListener(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBackView();
	}
}
