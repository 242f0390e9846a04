/*
 * Click handler for TipsDialog's exit button. It cancels the dialog if it is showing; then, only
 * when an ExitListener is set, it logs out through AccountManager and notifies that listener.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

import com.ld.sdk.core.AccountManager;

class ExitClickListener implements View.OnClickListener {
	
	final TipsDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
		    dialog.cancel();
		}
		if(dialog.exitListener!=null){
			AccountManager.getInstance().logout(89);
			dialog.exitListener.onExit();
		}
	}

	ExitClickListener(TipsDialog dialog) {
		this.dialog=dialog;
	}
}
