/*
 * Click handler for TipsDialog's close icon. It cancels the dialog if it is showing, then calls
 * closeListener.onFinished when a close listener is set.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {
	
	final TipsDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
		    dialog.cancel();
		}
		if(dialog.closeListener!=null){
			dialog.closeListener.onFinished();
		}
	}

	TipsCloseClickListener(TipsDialog dialog) {
		this.dialog=dialog;
	}
}
