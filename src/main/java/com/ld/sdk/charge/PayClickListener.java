/*
 * On click, starts a ChargeTask with the activity's payInfo and the argument 5, then dismisses the
 * pay dialog.
 */
package com.ld.sdk.charge;

import android.view.View;

import com.ld.sdk.charge.api.ChargeTask;

class PayClickListener implements View.OnClickListener {

	final ChargeActivity activity;
	
	PayClickListener(ChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		new ChargeTask(activity, 5, activity.payInfo).start();
		activity.payDialog.dismiss();
	}
}
