/*
 * Click handler that dismisses the BaseDialog it was built with; BaseDialog attaches it to its
 * close icon.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final BaseDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	DialogDismissClickListener(BaseDialog dialog) {
		this.dialog=dialog;
	}
}
