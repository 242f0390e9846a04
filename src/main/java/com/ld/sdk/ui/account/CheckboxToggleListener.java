/*
 * Flips the checked state of the completion view's noToastBox on each click, so tapping another
 * view toggles that checkbox.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class CheckboxToggleListener implements View.OnClickListener {
	final AccountCompleteView completeView;
	CheckboxToggleListener(AccountCompleteView completeView) {
		this.completeView = completeView;
	}

	@Override
	public void onClick(View v) {
		completeView.noToastBox.setChecked(!completeView.noToastBox.isChecked());
	}
}
