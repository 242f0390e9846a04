package com.ld.sdk.ui.account;

import android.view.View;

class CheckboxToggleListener implements View.OnClickListener {
	final AccountCompleteDialog dialog;
	CheckboxToggleListener(AccountCompleteDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.noToastBox.setChecked(!dialog.noToastBox.isChecked());
	}
}
