/*
 * Shows the remembered user name and logs in automatically, either at once or after a two-second
 * delay that tapping the switch cancels. reset picks the name to show and schedules
 * refreshAccount. refreshAccount builds a username login from in-memory account info or an auto
 * login from the stored session, opens a report request and calls LdSdkManager.login.
 * onLoginFailed turns into a tag-11 click on the shared listener, the same tag the switch carries.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.util.ResourceUtil;

public class AccountView extends BaseLoginView implements View.OnClickListener {
	Activity activity;
	/**
	 * Key from startRequest for the auto-login report.
	 */
	int reportInfo;
	View.OnClickListener clickListener;
	private boolean useAccountInfo;
	private TextView usernameView;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that built this
	 * view.
	 */
	private Handler handler = new Handler();
	private DelayedRefreshTask refreshTask;

	public AccountView(Activity activity, boolean useAccountInfo, View.OnClickListener listener) {
		super(activity, "ld_auto_login");
		this.activity = activity;
		this.clickListener = listener;
		usernameView = (TextView) ResourceUtil.findView(activity, "auto_login_username", rootView);
		View switchView = ResourceUtil.findView(activity, "auto_login_switch", rootView);
		switchView.setTag(11);
		switchView.setOnClickListener(this);
		reset(false, useAccountInfo);
	}

	public void reset(boolean immediate, boolean useAccountInfo) {
		// Removes any pending delayed login first, so repeated resets never leave two scheduled.
		cancel();
		this.useAccountInfo = useAccountInfo;
		AccountInfo accountInfo = LdSdkManager.getInstance().getAccountInfo();
		Session session = LocalUserStore.getInstance().getLoginSession(activity);
		// In-memory account info wins when useAccountInfo is set. Otherwise the stored session
		// name is shown, and with neither the text is left unchanged.
		if (useAccountInfo && accountInfo != null) {
			usernameView.setText(accountInfo.userName);
		} else if (session != null) {
			usernameView.setText(session.userName);
		}
		if (immediate) {
			refreshAccount(useAccountInfo);
		} else {
			refreshTask = new DelayedRefreshTask(this, useAccountInfo);
			// Posted with a 2000 ms delay. cancel removes it before it runs.
			handler.postDelayed(refreshTask, 2000);
		}
	}

	public void startLogin() {
		// Skips the delay and logs in now, keeping the current useAccountInfo.
		reset(true, useAccountInfo);
	}

	public void cancel() {
		if (refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			refreshTask = null;
		}
	}

	final void refreshAccount(boolean useAccountInfo) {
		// Cleared because the task has already run or was bypassed, so cancel has nothing left to
		// remove.
		refreshTask = null;
		LoginInfo loginInfo = new LoginInfo();
		AccountInfo accountInfo = LdSdkManager.getInstance().getAccountInfo();
		if (useAccountInfo && accountInfo != null) {
			loginInfo.loginmode = "username";
			loginInfo.username = accountInfo.userName;
			loginInfo.password = accountInfo.password;
		} else {
			// The stored session must exist here, since its loginInfo and sessionId are read
			// without a null check.
			Session session = LocalUserStore.getInstance().getLoginSession(activity);
			loginInfo.loginmode = "auto";
			loginInfo.auth = session.loginInfo;
			loginInfo.uid = session.sessionId;
		}
		reportInfo = ReportManager.getInstance().startRequest("account_login", "自动登录");
		LdSdkManager.getInstance().login(activity, loginInfo, new LoginResultListener(this));
	}

	final void onLoginFailed() {
		View view = new View(activity);
		view.setTag(11);
		view.setOnClickListener(clickListener);
		view.performClick();
	}

	@Override
	public void onClick(View view) {
		// Cancelling before forwarding stops the delayed login from firing after the user has
		// switched away.
		cancel();
		clickListener.onClick(view);
	}
}
