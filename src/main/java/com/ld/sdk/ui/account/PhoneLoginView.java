/*
 * Phone-number login screen that sends an SMS verification code and then logs in with the phone
 * and code. The send-code and submit buttons both go to onClick. submit builds a LoginInfo, shows
 * a non-cancelable progress dialog, opens a report entry and calls the SDK login. That call's
 * result comes back through PhoneLoginResultListener to onLoginResult. onLoginResult closes the
 * dialog, closes the report entry and hands the result to the shared handleLoginResult. The back
 * view is tagged 11 and goes straight to the host's click listener.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;

public class PhoneLoginView extends BaseLoginView implements View.OnClickListener {
	Activity activity;
	EditText codeInput;
	TextView sendCodeButton;
	/**
	 * Report key returned by startRequest in submit. PhoneLoginResultListener reads it when the
	 * callback fires, so it always holds the key from the most recent submit.
	 */
	int loginTarget;
	private View.OnClickListener clickListener;
	private EditText phoneInput;
	private Dialog progressDialog;

	public PhoneLoginView(Activity activity, View.OnClickListener listener) {
		super(activity, "ld_phone_login");
		this.activity = activity;
		this.clickListener = listener;
		phoneInput = (EditText) ResourceUtil.findView(activity, "phone_login_number", rootView);
		codeInput = (EditText) ResourceUtil.findView(activity, "phone_login_code", rootView);
		codeInput.setFocusable(false);
		codeInput.setOnFocusChangeListener(new FocusLoginListener(this));
		codeInput.setOnEditorActionListener(new PhoneLoginEnterListener(this));
		sendCodeButton = (TextView) ResourceUtil.findView(activity, "phone_login_get_code", rootView);
		sendCodeButton.setOnClickListener(this);
		ResourceUtil.findView(activity, "phone_login_submit", rootView).setOnClickListener(this);
		View backView = ResourceUtil.findView(activity, "account_back", rootView);
		backView.setTag(11);
		backView.setOnClickListener(listener);
	}

	final void onInputFocused() {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(codeInput, 0);
	}

	final void submit(Activity activity) {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.loginmode = "phone";
		loginInfo.phone = phoneInput.getText().toString();
		loginInfo.auth = codeInput.getText().toString();
		// Kept in a field because onLoginResult dismisses it. It must be assigned before login is
		// called so that the callback finds it.
		progressDialog = DialogFactory.create(activity, "正在登录...", false);
		loginTarget = ReportManager.getInstance().startRequest("account_login", "手机登录");
		LdSdkManager.getInstance().login(activity, loginInfo, new PhoneLoginResultListener(this));
	}

	final void onLoginResult(int reportKey, int code, String message, Session session) {
		progressDialog.dismiss();
		// Codes 1000 and 3002 close the report with a null message; any other code passes the
		// server message along. For example, code 2001 with message "x" reports "x".
		ReportManager.getInstance().finishRequest(activity, reportKey, code != 1000 && code != 3002 ? message : null);
		// resultType stays 0 when the session is null or has a phone. It becomes 3 only for a
		// session without a bound phone.
		int resultType = 0;
		if (session != null && !session.hasPhone) {
			resultType = 3;
		}
		handleLoginResult(activity, resultType, code, message, session, clickListener);
	}

	@Override
	public void onClick(View view) {
		// The back view has a different listener, so anything that is not the send-code button is
		// the submit button.
		if (view == sendCodeButton) {
			Dialog dialog = DialogFactory.create(activity, "正在发送...", false);
			// The loading dialog is passed to DialogRequestListener, which receives the send
			// result.
			LdSdkManager.getInstance().sendVerifyCode(phoneInput.getText().toString(), VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, new DialogRequestListener(this, dialog));
		} else {
			submit(activity);
		}
	}
}
