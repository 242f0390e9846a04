/*
 * Builds the screen that lists saved accounts and starts an automatic login when one is picked.
 * initViews fills the list from LocalUserStore and tags each alternative-login icon with a number.
 * It wires all of them to the shared click listener, which tells them apart by tag. autoLogin
 * stores the progress dialog and report mode in fields that AccountLoginListener reads when the
 * result arrives. switchLogin reuses the same click listener to leave this screen.
 */
package com.ld.sdk.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.core.adapter.AccountListAdapter;
import com.ld.sdk.storage.SessionStore;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ResourceUtil;

import java.util.List;

public class AccountSelectView extends BaseLoginView {
  Activity activity;
  /**
   * Set by autoLogin and dismissed by AccountLoginListener; it is null until the first login
   * attempt.
   */
  Dialog progressDialog;
  /**
   * Handle returned by ReportManager.startRequest, passed back to finishRequest when the login
   * answers.
   */
  int loginMode;
  View.OnClickListener clickListener;
  /**
   * One listener instance serves both explicit auto-logins and the account listener registered
   * with LdSdkManager in initViews.
   */
  private LoginListener loginListener = new AccountLoginListener(this);

  public AccountSelectView(Activity activity, View.OnClickListener clickListener) {
    super(activity, "ld_account_select_layout");
    this.activity = activity;
    this.clickListener = clickListener;
    this.initViews();
  }

  final void autoLogin(Activity loginActivity, PublicUserInfo userInfo) {
    LoginInfo loginInfo = new LoginInfo();
    loginInfo.loginmode = "auto";
    loginInfo.auth = userInfo.login_info;
    Session[] sessions = SessionStore.getInstance(this.activity).getAllSessions();
    // The session id is found by matching the user name and the loop stops at the first match. If
    // no session matches or none are stored, uid is never assigned and only the auth data
    // identifies the account.
    if (sessions != null && sessions.length >= 1) {
      for(int index = 0; index < sessions.length; ++index) {
        Session session = sessions[index];
        if (session.userName.equals(userInfo.username)) {
          loginInfo.uid = session.sessionId;
          break;
        }
      }
    }

    // The dialog and report handle are stored before login is called because the listener reads
    // both when the callback fires.
    this.progressDialog = DialogFactory.create(this.activity, "", false);
    this.loginMode = ReportManager.getInstance().startRequest("account_login", "");
    LdSdkManager.getInstance().login(loginActivity, loginInfo, this.loginListener);
  }

  private void initViews() {
    List userInfos = LocalUserStore.getInstance().getLoginableUserInfos(this.activity);
    AccountListAdapter adapter = new AccountListAdapter(this.activity, userInfos);
    ListView accountList = (ListView)ResourceUtil.findView(this.activity, "account_listview", this.rootView);
    accountList.setAdapter(adapter);
    accountList.setOnItemClickListener(new AccountItemClickListener(this, userInfos));
    ImageView wxLogin = (ImageView)ResourceUtil.findView(this.activity, "wx_login", this.rootView);
    wxLogin.setTag(100);
    wxLogin.setOnClickListener(this.clickListener);
    ImageView qqLogin = (ImageView)ResourceUtil.findView(this.activity, "qq_login", this.rootView);
    qqLogin.setTag(102);
    qqLogin.setOnClickListener(this.clickListener);
    ImageView phoneLogin = (ImageView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "", "phone_login"));
    phoneLogin.setTag(109);
    phoneLogin.setOnClickListener(this.clickListener);
    ImageView qrcodeLogin = (ImageView)this.rootView.findViewById(ResourceUtil.getResId(this.activity, "", "qrcode_login"));
    qrcodeLogin.setTag(108);
    qrcodeLogin.setOnClickListener(this.clickListener);
    InitResult initResult = AccountManager.getInstance().getInitResult();
    // The QR-code option stays visible only when an init result exists and its isqrcode flag
    // equals 1.
    if (initResult == null || initResult.isqrcode != 1) {
      qrcodeLogin.setVisibility(View.GONE);
    }

    View switchLogin = ResourceUtil.findView(this.activity, "switch_login", this.rootView);
    switchLogin.setTag(11);
    switchLogin.setOnClickListener(this.clickListener);
    LdSdkManager.getInstance().setAccountListener(this.loginListener);
  }

  public void switchLogin() {
    // Simulates a click on the switch-login entry (tag 11)
    View view = new View(this.activity);
    view.setTag(11);
    view.setOnClickListener(this.clickListener);
    view.performClick();
  }
}
