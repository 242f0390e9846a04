/*
 * Forwards a click on the verify-phone submit button to VerifyPhoneView.submit.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class VerifyPhoneSubmitListener implements View.OnClickListener{
	final VerifyPhoneView verifyView;

	VerifyPhoneSubmitListener(VerifyPhoneView view) {
		this.verifyView = view;
	}

	@Override
	public void onClick(View view) {
		verifyView.submit();
	}

}
