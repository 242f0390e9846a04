/*
 * Click handler that dismisses the TimeoutDialog it belongs to; TimeoutDialog wires it to its
 * close button.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class TimeoutCloseListener implements View.OnClickListener {
	final TimeoutDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	TimeoutCloseListener(TimeoutDialog dialog) {
		this.dialog=dialog;
	}
}
