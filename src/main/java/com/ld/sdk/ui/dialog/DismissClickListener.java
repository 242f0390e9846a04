/*
 * Click handler that dismisses the NoticeDialog passed to its constructor and does nothing else.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final NoticeDialog host;

	@Override
	public void onClick(View v) {
		this.host.dismiss();
	}

	DismissClickListener(NoticeDialog host) {
		this.host=host;
	}
}
