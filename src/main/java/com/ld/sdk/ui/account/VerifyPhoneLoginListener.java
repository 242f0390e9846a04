/*
 * Handles the phone-code login reply by rewriting the submit button's text and passing the result
 * to the view's handleLoginResult. The result type is 3 when the session lacks a phone and 0
 * otherwise.
 */
package com.ld.sdk.ui.account;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class VerifyPhoneLoginListener implements LoginListener {
	final VerifyPhoneView view;
	VerifyPhoneLoginListener(VerifyPhoneView view) {
		this.view = view;
	}

	@Override
	public void callback(int errorCode, String msg, Session session) {
		view.submitButton.setText("");
		int resultType = 0;
		if(session != null){
			if(session.hasPhone==false){
				resultType = 3;
			}
		}
		view.handleLoginResult(view.activity, resultType, errorCode, msg, session, view.clickListener);
	}
}
