/*
 * Runs a login through an external login activity and feeds its result back into the SDK. login
 * stores the activity, login type and click listener in this singleton and opens a report request
 * for "qq" and "wx". It then starts the activity if the first host package resolves it; if not, it
 * fetches plugin info and lets PluginInfoCallback choose to launch, offer an install or fail. The
 * host must route result 1123 to onLoginResult, which decrypts the payload and hands the token to
 * loginByToken. Errors and installs reach the caller as synthetic clicks on a throwaway View
 * tagged 11 or 104.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.util.CryptoUtil;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.ui.dialog.InstallApkDialog;
import com.ld.sdk.ui.dialog.UpdateStoreDialog;
import com.ld.sdk.report.ReportManager;

public class LoginManager {
    private static LoginManager instance;
    /**
     * True from startLoginActivity until onLoginResult runs; while set, further launch requests
     * are dropped. A ResetFlagTask is also posted 2000 ms after each launch.
     */
    boolean launching = false;
    private Activity activity;
    /**
     * Set only by showInstallDialog for "auto_login"; it makes relogin pick the login type from
     * the saved session instead of repeating the last call.
     */
    private boolean autoLogin;
    private View.OnClickListener clickListener;
    private InstallApkDialog installDialog;
    private String loginType;
    /**
     * Report request id, assigned only for "qq" and "wx" logins; other types keep the previous
     * value, or 0 before any such login.
     */
    private int loginCode;

    /**
     * Lazily created under the class lock, so every caller shares the stored activity, listener
     * and login state.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The report request is always finished with the message. The listener hears of the failure
     * through a performed click on a new View tagged 11, and the toast is shown only when a
     * listener exists.
     */
    private void showError(String message) {
        ReportManager.getInstance().finishRequest(this.activity, this.loginCode, message);
        if (this.clickListener != null) {
            View view = new View(this.activity);
            view.setTag(11);
            view.setOnClickListener(this.clickListener);
            view.performClick();
            ToastUtil.show(this.activity, message);
        }
    }

    /**
     * For "auto_login" the caller first gets a click tagged 104 and autoLogin is latched so
     * relogin switches to the session-based path.
     */
    void showInstallDialog(String apkUrl, boolean isUpdate) {
        if (this.loginType.equals("auto_login") && this.clickListener != null) {
            this.autoLogin = true;
            View view = new View(this.activity);
            view.setTag(104);
            view.setOnClickListener(this.clickListener);
            view.performClick();
        }
        // A new dialog is built only when none is showing, so repeated plugin callbacks don't
        // stack install dialogs.
        if (this.installDialog == null || !this.installDialog.isShowing()) {
            this.installDialog = new InstallApkDialog(this.activity);
            this.installDialog.showInstallDialog(this.activity, this.loginType, apkUrl, isUpdate);
        }
    }

    void startLoginActivity(Intent loginIntent) {
        if (launching) return;
        launching = true;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new ResetFlagTask(this), 2000);
        loginIntent.putExtra("login_type", loginType);
        loginIntent.putExtra("game_id", AccountManager.getInstance().getGameId());
        loginIntent.putExtra("channel_id", AccountManager.getInstance().getChannelId());
        loginIntent.putExtra("sun_channel_id", AccountManager.getInstance().getSunChannelId());
        // getSecret gives "" while no platform has been initialised.
        loginIntent.putExtra("appSecret", SdkFacade.getInstance().getSecret());
        loginIntent.putExtra("packageName", activity.getPackageName());
        loginIntent.putExtra("isNew", true);
        loginIntent.setPackage(this.activity.getPackageName());
        // The result comes back to the activity's onActivityResult under request code 1123 and
        // must be passed to onLoginResult.
        activity.startActivityForResult(loginIntent, 1123);

        // Once the login activity is started, any install prompt still on screen is closed.
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
    }

    /**
     * All exceptions are printed and swallowed, so a failure here neither throws nor triggers
     * showError.
     */
    public void login(Activity activity, String loginType, View.OnClickListener clickListener) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.clickListener = clickListener;
            if (loginType.equals("qq") || loginType.equals("wx")) {
                String reportCode = loginType.equals("qq") ? "qq_login" : "wechat_login";
                String actionName = loginType.equals("qq") ? "QQ登录" : "微信登录";
                loginCode = ReportManager.getInstance().startRequest(reportCode, actionName);
            }
            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            // Launch directly when the first host package has the login activity; otherwise plugin
            // info decides the next step.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                startLoginActivity(intent);
            } else {
                LdSdkManager.getInstance().fetchQInfo(new PluginInfoCallback(this, intent, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outcomes by code: missing extra gives -2 and does nothing; 0 or 1 with isNewVersion false
     * builds an UpdateStoreDialog; 0 or 1 with isNewVersion true logs in by token; -1 shows desc
     * as an error; any other code is ignored.
     */
    public void onLoginResult(Intent data) {
        try {
            launching = false;
            int code = data.getIntExtra("code", -2);
            String desc = data.getStringExtra("desc");
            String desKey = data.getStringExtra("secretKey");
            data.getStringExtra("login_type");
            String result = data.getStringExtra("result");
            boolean isNewVersion = data.getBooleanExtra("isNewVersion", false);
            if ((code == 1 || code == 0) && !isNewVersion) {
                new UpdateStoreDialog(this.activity);
            } else if (code == 1 || code == 0) {
                // With a null or empty secretKey the result is used exactly as received.
                if (desKey != null && !desKey.equals("")) {
                    // decrypt with the built-in key first, then with the returned key
                    String backCode = CryptoUtil.decrypt(result, CryptoUtil.KEY);
                    // The two decryptions undo two layers, so their order matters: built-in key
                    // first, then the returned key.
                    result = CryptoUtil.decrypt(backCode, desKey);
                }
                LdSdkManager.getInstance().loginByToken(result, this.loginType, this.loginCode);
            } else {
                if (code == -1) {
                    showError(desc);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from decryption or loginByToken, ends in a generic
            // failure shown through showError.
            e.printStackTrace();
            showError("登录失败");
        }
    }

    /**
     * Without autoLogin the last login call is repeated with the stored arguments.
     */
    public void relogin() {
        if (!autoLogin) {
            login(this.activity, this.loginType, this.clickListener);
        } else {
            Session session = LocalUserStore.getInstance().getLoginSession(this.activity);
            if (session != null) {
                // Clearing autoLogin and saving stops the stored session from being logged in
                // automatically again.
                session.autoLogin = 0;
                LocalUserStore.getInstance().saveSession(this.activity, session);
                // loginWay 3 picks "qq"; any other way, or no saved session, falls through to
                // "wx".
                if (session.loginWay == 3) {
                    login(this.activity, "qq", this.clickListener);
                    return;
                }
            }
            login(this.activity, "wx", this.clickListener);
        }
    }
}
