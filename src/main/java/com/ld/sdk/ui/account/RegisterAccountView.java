/*
 * Account registration screen that collects a user name, password and confirmation and submits
 * them through AccountManager.register. The submit button and the Enter key on the confirmation
 * field both end in submit. submit uses the requesting flag to block double submission, shows a
 * non-cancelable dialog and opens a report entry. The dialog, report key, activity and AccountInfo
 * all go to AccountRequestListener, which handles the result.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;

public class RegisterAccountView extends BaseLoginView {
	Activity activity;
	View.OnClickListener clickListener;
	EditText accountInput;
	EditText passwordInput;
	EditText confirmInput;
	CheckBox rememberCheckBox;
	/**
	 * Set true by submit. While it stays true, later submit calls return immediately, so repeated
	 * clicks or Enter presses send only one request.
	 */
	boolean requesting;

	public RegisterAccountView(Activity activity, View.OnClickListener listener) {
		super(activity, "ld_register_account");
		this.activity = activity;
		this.clickListener = listener;
		accountInput = (EditText) ResourceUtil.findView(activity, "register_username", rootView);
		passwordInput = (EditText) ResourceUtil.findView(activity, "register_password", rootView);
		confirmInput = (EditText) ResourceUtil.findView(activity, "register_confirm_password", rootView);
		confirmInput.setOnEditorActionListener(new RegisterEnterListener(this));
		rememberCheckBox = (CheckBox) ResourceUtil.findView(activity, "register_remember", rootView);
		// The remember checkbox gets FocusCheckListener. Its label text gets
		// RememberToggleListener, so a tap on the label is handled separately from the box itself.
		rememberCheckBox.setOnCheckedChangeListener(new FocusCheckListener(this));
		ResourceUtil.findView(activity, "register_remember_text", rootView).setOnClickListener(new RememberToggleListener(this));
		ResourceUtil.findView(activity, "register_submit", rootView).setOnClickListener(new RegisterSubmitListener(this));
		View backView = ResourceUtil.findView(activity, "account_back", rootView);
		backView.setTag(11);
		backView.setOnClickListener(listener);
	}

	public void submit(Activity activity) {
		if (requesting) {
			return;
		}
		requesting = true;
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.userName = accountInput.getText().toString();
		accountInfo.password = passwordInput.getText().toString();
		// The password and confirmation are passed exactly as typed. No comparison between them
		// happens in this class.
		accountInfo.confirmNewPwd = confirmInput.getText().toString();
		Dialog dialog = DialogFactory.create(activity, "正在注册...", false);
		int reportKey = ReportManager.getInstance().startRequest("account_register", "账号注册");
		AccountManager.getInstance().register(accountInfo, new AccountRequestListener(this, dialog, activity, reportKey, accountInfo));
	}

	/**
	 * Gives focus to the user-name field whenever the screen is refreshed.
	 */
	public void refresh() {
		accountInput.requestFocus();
	}
}
