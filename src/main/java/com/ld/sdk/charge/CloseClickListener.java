/*
 * Close button listener; like back, it calls goBackView, so closing pops views or asks to cancel.
 */
package com.ld.sdk.charge;

import android.view.View;

/**
 * 关闭按钮监听
 * 
 */
class CloseClickListener implements View.OnClickListener{

	final ChargeActivity activity;
	CloseClickListener(ChargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		  activity.goBackView();
	}

}
