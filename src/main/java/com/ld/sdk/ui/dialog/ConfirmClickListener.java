/*
 * Click handler for BaseDialog's action view. It asks the dialog to dismiss first and then calls
 * the ConfirmListener, which is optional.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ConfirmListener callback;
	
	final BaseDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// A null listener is allowed; the click then only dismisses the dialog.
		if (this.callback != null) {
			this.callback.onConfirm();
		}
	}

	ConfirmClickListener(BaseDialog dialog, ConfirmListener confirmListener) {
		this.dialog=dialog;
		this.callback=confirmListener;
	}
}
