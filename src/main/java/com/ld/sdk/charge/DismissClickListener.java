/*
 * Click handler whose only action is to dismiss the activity's payDialog when its view is tapped.
 */
package com.ld.sdk.charge;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ChargeActivity activity;
	
	DismissClickListener(ChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.payDialog.dismiss();
	}

}
