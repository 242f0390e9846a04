/*
 * Key listener that consumes the Back key so the dialog it is attached to cannot be closed with
 * Back; every other key passes through unhandled.
 */
package com.ld.sdk.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent ev) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}

	BackKeyListener(BaseDialog dialog) {
	}
}
