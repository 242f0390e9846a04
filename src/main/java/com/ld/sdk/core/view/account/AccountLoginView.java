/*
 * Builds the username and password login page. Each action button is tagged with a page id and
 * hands its clicks to a shared listener. submit shows a progress dialog, opens a report request
 * and logs in through LdSdkManager with this view as the LoginListener. callback closes the dialog
 * and the report, then passes the outcome to handleLoginResult in BaseLoginView. The activity, the
 * listener and reportKey are kept in fields so the asynchronous callback can reach them.
 */
package com.ld.sdk.core.view.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.ui.account.BaseLoginView;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;

public class AccountLoginView extends BaseLoginView implements LoginListener {
	private Activity activity;
	private View.OnClickListener clickListener;
	private EditText usernameInput;
	private EditText passwordInput;
	private Dialog progressDialog;
	/**
	 * Key returned by startRequest, needed to finish the same report in callback. A second submit
	 * before the callback replaces it.
	 */
	private int reportKey;

	public AccountLoginView(Activity activity, View.OnClickListener listener) {
		super(activity, "ld_account_login");
		this.activity = activity;
		this.clickListener = listener;
		initViews();
	}

	private void initViews() {
		usernameInput = (EditText) ResourceUtil.findView(activity, "account_login_username", rootView);
		passwordInput = (EditText) ResourceUtil.findView(activity, "account_login_password", rootView);
		// The shared listener reads these tags from the clicked view to know which page was asked
		// for.
		setPageTag("account_login_submit", 5);
		setPageTag("account_login_forget", 4);
		setPageTag("account_login_register", 8);
		setPageTag("account_login_fast_register", 24);
		setPageTag("wx_login", 100);
		setPageTag("qq_login", 102);
		setPageTag("phone_login", 109);
		View qrcodeLogin = setPageTag("qrcode_login", 108);
		InitResult initResult = AccountManager.getInstance().getInitResult();
		// The QR code entry stays visible only when init results exist and isqrcode is 1.
		if (initResult == null || initResult.isqrcode != 1) {
			qrcodeLogin.setVisibility(View.GONE);
		}
		// Registers this view as the account listener on LdSdkManager, separately from passing it
		// to login.
		LdSdkManager.getInstance().setAccountListener(this);
	}

	private View setPageTag(String idName, int pageId) {
		View view = ResourceUtil.findView(activity, idName, rootView);
		view.setTag(pageId);
		view.setOnClickListener(clickListener);
		return view;
	}

	public void submit(Activity activity) {
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.loginmode = "username";
		loginInfo.username = usernameInput.getText().toString();
		loginInfo.password = passwordInput.getText().toString();
		// The dialog is created before login starts so callback can dismiss it.
		progressDialog = DialogFactory.create(activity, "正在登录...", false);
		reportKey = ReportManager.getInstance().startRequest("account_login", "账号登录");
		LdSdkManager.getInstance().login(activity, loginInfo, this);
	}

	public void reset() {
		// Clears only the password. The username is kept.
		passwordInput.setText("");
	}

	@Override
	public void callback(int code, String message, Session session) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Codes 1000 and 3002 finish the report with no error message. Any other code passes its
		// message.
		ReportManager.getInstance().finishRequest(activity, reportKey, code != 1000 && code != 3002 ? message : null);
		int resultType = 0;
		// A session without a bound phone sets resultType 3. Otherwise, including when the session
		// is null, it stays 0.
		if (session != null && !session.hasPhone) {
			resultType = 3;
		}
		handleLoginResult(activity, resultType, code, message, session, clickListener);
	}
}
