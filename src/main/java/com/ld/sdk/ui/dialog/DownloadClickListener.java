/*
 * Click handler for TipsDialog's download button. It cancels the dialog if it is showing, then
 * calls the dialog's downloadListener when one is set.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final TipsDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if(dialog.downloadListener!=null){
			dialog.downloadListener.onDone();
		}
	}

	DownloadClickListener(TipsDialog dialog) {
		this.dialog=dialog;
	}
}
