/*
 * Hosts every login page in one activity. Each page is a view object swapped into a single
 * FrameLayout. Navigation goes through integer page ids carried as view tags into onClick and then
 * the onPageAction switch. At creation, the first page comes from an intent extra if one is
 * present, otherwise from the stored session and saved accounts. Pages are created on first use
 * and reused afterwards, so a page object keeps its state between visits. Back, enter and activity
 * results are routed according to the page currently shown.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.ui.account.AccountCompleteView;
import com.ld.sdk.core.view.account.AccountLoginView;
import com.ld.sdk.ui.account.AccountSelectView;
import com.ld.sdk.ui.account.QrCodeLoginView;
import com.ld.sdk.ui.account.AccountView;
import com.ld.sdk.ui.account.BaseLoginView;
import com.ld.sdk.ui.account.BindPhoneView;
import com.ld.sdk.core.view.account.CaptchaView;
import com.ld.sdk.ui.account.FastRegisterView;
import com.ld.sdk.ui.account.ForgetPasswordView;
import com.ld.sdk.ui.account.PhoneLoginView;
import com.ld.sdk.ui.account.RegisterAccountView;
import com.ld.sdk.ui.account.VerifyPhoneView;
import com.ld.sdk.report.ReportManager;
import com.ld.sdk.common.util.StatReporter;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.util.ToastUtil;

import java.util.List;

public class LoginActivity extends Activity implements View.OnClickListener {
    private BaseLoginView emptyView;
    private AccountView autoLoginView;
    private VerifyPhoneView thirdPartyView;
    private RegisterAccountView registerAccountView;
    private BindPhoneView verifyCodeView;
    private ForgetPasswordView forgotPasswordView;
    private FastRegisterView registerView;
    private CaptchaView captchaView;
    private PhoneLoginView phoneLoginView;
    private QrCodeLoginView qrCodeLoginView;
    private AccountSelectView accountListView;
    private AccountCompleteView bindAccountView;
    private AccountLoginView accountPage;
    private FrameLayout container;
    /**
     * The page currently in the container. Back handling, enter handling and the QR release in
     * showView all depend on it.
     */
    private BaseLoginView currentView;

    /**
     * Starts this activity with the page id both as an extra and as the request code. It returns
     * false whether or not the start succeeds, and an exception during start is only printed.
     */
    public static boolean startLogin(Activity activity, int pageId) {
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("pageId", pageId);
            activity.startActivityForResult(intent, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void showView(BaseLoginView view) {
        // Checks the page being left: leaving a QrCodeLoginView page releases qrCodeLoginView
        // before the views are swapped.
        if (currentView instanceof QrCodeLoginView && qrCodeLoginView != null)
            qrCodeLoginView.release();
        // Only one page is attached at a time, and setContentView is called again with the same
        // container on every switch.
        container.removeAllViews();
        container.addView(view.rootView);
        setContentView(container);
        container.requestFocus();
        currentView = view;
        // Other pages never reset the colour here, so a page shown later keeps whatever background
        // the container already had.
        if ((view == autoLoginView) || (view == emptyView)) //这两个页面使用透明背景
            container.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Opens the page named by the pageId extra by faking a click on a throwaway view tagged with
     * that id, so intent-driven pages reuse the normal onClick routing. Returns false when there
     * is no intent or the extra is missing, which reads as -1; onCreate then picks a page itself.
     */
    private boolean tryOpenPageFromIntent() {
        if (getIntent() != null) {
            int pageId = getIntent().getIntExtra("pageId", -1);
            if (pageId != -1) {
                if (pageId == 42) {//绑定手机页面
                    // Only page 42 allows closing by touching outside, and this overrides the
                    // value onCreate set just before.
                    setFinishOnTouchOutside(true);
                }
                View dummyView = new View(this);
                dummyView.setTag(Integer.valueOf(pageId));
                onClick(dummyView);
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the account login page if needed and shows it without resetting it. Back presses and
     * failed logins use it as the fallback page.
     */
    private void showAccountPage() {
        if (accountPage == null) {
            accountPage = new AccountLoginView(this, this);
        }
        showView(accountPage);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Request code 1123 forwards the returned intent to LoginManager, and a null intent is
     * ignored. Request code 8888 triggers a relogin whatever the result code. Other request codes,
     * and the result code itself, are not looked at.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1123) {
            if (intent != null) {
                LoginManager.getInstance().onLoginResult(intent);
            }
        } else if (requestCode == 8888) {
            LoginManager.getInstance().relogin();
        }
    }

    /**
     * For one particular host package, back on the account login page closes the activity
     * normally. Otherwise back never finishes the activity. It returns to the account login page,
     * except on the verify-phone, captcha, account-complete and bind-phone pages, where it does
     * nothing.
     */
    public void onBackPressed() {
        if (getPackageName().equals("com.android.flysilkworm") &&
                currentView instanceof AccountLoginView) {
            super.onBackPressed();
            return;
        }
        // Leaving the auto-login page cancels its pending login before switching.
        if ((autoLoginView != null) && (currentView == autoLoginView)) {
            autoLoginView.cancel();
            showAccountPage();
        }
        if (currentView != null && !(((currentView == thirdPartyView) || (currentView == captchaView)) || (currentView == bindAccountView) || (currentView == verifyCodeView))) {
            showAccountPage();
        }
    }

    public void onClick(View view) {
        // Every view passed here must carry an Integer tag. A view with no tag fails with
        // NullPointerException when the tag is unboxed.
        int pageId = (Integer) view.getTag();//通过 pageId 路由
        // Clicks that arrive while the activity is finishing are ignored.
        if (!this.isFinishing())
            onPageAction(this, pageId, view);
    }

    /**
     * Picks the first page in this order: an explicit page id from the intent wins. Next, a stored
     * session with autoLogin equal to 1 shows the auto-login page. Next, saved loginable accounts
     * show the account list. With none of these, the account login form is shown.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);

        boolean isTransPackageName = getPackageName().equals("com.android.flysilkworm");
        setFinishOnTouchOutside(isTransPackageName);//点击空白区域是否关闭此Activity

        // Returning here skips the report start below, so pages opened from the intent are not
        // reported.
        if (this.tryOpenPageFromIntent()) {
            return;
        }

        // Counts as a first start when the SDK has no logged-in user yet.
        boolean first =!LdSdkManager.getInstance().isLoggedIn();
        ReportManager.getInstance().start(this,AccountManager.getInstance().getGameId(),first);
        Session loginSession = LocalUserStore.getInstance().getLoginSession(this);
        if ((loginSession != null) && (loginSession.autoLogin == 1)) {
            this.autoLoginView = new AccountView(this, false, this);
            showView(autoLoginView);
        } else {
            List<?> userInfoList1 = LocalUserStore.getInstance().getLoginableUserInfos(this);
            int size = userInfoList1.size();
            if (size > 0) {
                accountListView = new AccountSelectView(this, this);
                showView(accountListView);
            } else {
                accountPage = new AccountLoginView(this, this);
                showView(accountPage);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Enter submits the account login form or the register form, and the register form is
     * refreshed after it submits. The key event is still passed to the superclass in every case.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (currentView instanceof AccountLoginView && accountPage != null) {
                accountPage.submit(this);
            }else if (currentView instanceof RegisterAccountView && registerAccountView != null) {
                registerAccountView.submit(this);
                registerAccountView.refresh();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stats are stopped on pause and restarted in onResume, which ties them to the time the
        // activity is in the foreground.
        StatsManager.getInstance().stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsManager.getInstance().onInit(this);
    }

    /**
     * Always sets RESULT_OK, even for failures. The real outcome is the status extra plus the desc
     * text, which whoever started this activity must read.
     */
    public static void finishWithResult(Activity activity, int code, String desc) {
        Intent intent = new Intent();
        intent.putExtra("status", code);
        intent.putExtra("desc", desc);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Maps a page id to a page switch or an action. Ids not listed here do nothing.
     */
    private void onPageAction(Activity activity, int pageId, View view) {
        switch (pageId) {
            // Ids 1 and 104 both start the auto-login page's login if that page exists; only id 1
            // also reports a stat.
            case 1:
                if (autoLoginView != null) {
                    autoLoginView.startLogin();
                }
                StatReporter.report(112, 0);
                break;
            case 104:
                if (autoLoginView != null) {
                    autoLoginView.startLogin();
                }
                break;
            // Ids 103, 100 and 102 hand off to LoginManager with different login type strings, and
            // the page shown does not change here.
            case 103:
                LoginManager.getInstance().login(this, "auto_login", this);
                break;

            case 100: {
                StatReporter.report(105, 0);
                LoginManager.getInstance().login(this, "wx", this);
                break;
            }
            case 107: {
                if (accountListView == null) {
                    accountListView = new AccountSelectView(this, this);
                }
                showView(accountListView);
                break;
            }

            // Pages 8, 10 and 105 all open the register form and refresh it after it is shown.
            case 8:
            case 10:
            case 105: {
                if (registerAccountView == null) {
                    registerAccountView = new RegisterAccountView(activity, this);
                }
                StatReporter.report(106, 0);
                showView(registerAccountView);
                registerAccountView.refresh();
                break;
            }

            case 11: {
                if (accountPage == null) {
                    accountPage = new AccountLoginView(activity, this);
                }
                // The form is reset each time id 11 shows it, unlike showAccountPage, which shows
                // it as it is.
                accountPage.reset();
                showView(accountPage);
                break;
            }

            case 102: {
                StatReporter.report(104, 0);
                LoginManager.getInstance().login(this, "qq", this);
                break;
            }

            case 109: {
                if (phoneLoginView == null) {
                    phoneLoginView = new PhoneLoginView(this, this);
                }
                showView(phoneLoginView);
                break;
            }
            case 108: {
                if (qrCodeLoginView == null) {
                    qrCodeLoginView = new QrCodeLoginView(this, this);
                }
                showView(qrCodeLoginView);
                // Refresh runs after showView, so the page is attached before it reloads. showView
                // releases this page when another page replaces it.
                qrCodeLoginView.refresh();
                break;
            }

            case 41: {
                if (forgotPasswordView == null) {
                    forgotPasswordView = new ForgetPasswordView(activity, this);
                }
                // Id 41 opens the forgot-password page with phone mode true and id 4 with phone
                // mode false, and both use the same view object.
                forgotPasswordView.setPhoneMode(activity, true);
                showView(forgotPasswordView);
                break;
            }
            case 40: {
                // Closes the activity without setting any result.
                finish();
                break;
            }
            case 23: {
                if (emptyView == null) {
                    // Blank page; showView gives it a transparent background.
                    emptyView = new BaseLoginView(activity);
                }
                showView(emptyView);
                break;
            }

            case 30:
            case 4: {
                // Id 30 submits the forgot-password form only if that page was already created,
                // and it does not switch pages.
                if (pageId == 30) {
                    if (forgotPasswordView != null) {
                        forgotPasswordView.submit(activity);
                    }
                } else {
                    if (forgotPasswordView == null) {
                        forgotPasswordView = new ForgetPasswordView(activity, this);
                    }
                    forgotPasswordView.setPhoneMode(activity, false);
                    showView(forgotPasswordView);
                }
                break;
            }

            case 5: {
                // Id 5 submits the login form, and does nothing if the form was never created.
                if (accountPage != null) {
                    accountPage.submit(this);
                }
                break;
            }

            case 80: {
                // The first time, the page is built with true. Later, the existing page is reset
                // with (false, true) instead of being rebuilt.
                if (autoLoginView == null) {
                    autoLoginView = new AccountView(this, true, this);
                } else {
                    autoLoginView.reset(false, true);
                }
                showView(autoLoginView);
                break;
            }

            case 31: {
                if (bindAccountView == null) {
                    bindAccountView = new AccountCompleteView(activity, this);
                }
                // The clicked view's id is passed along, so whoever sends id 31 must set that id
                // on the view; id 33 below does the same.
                bindAccountView.updateAccountInfo(activity, view.getId());
                showView(bindAccountView);
                break;
            }

            case 24: {
                if (registerView == null) {
                    registerView = new FastRegisterView(activity, this);
                }
                showView(registerView);
                break;
            }

            case 90:
            case 60: {
                if (thirdPartyView == null) {
                    thirdPartyView = new VerifyPhoneView(activity, this);
                }
                // Ids 90 and 60 show the same verify-phone page and differ only in the first
                // setBackMode flag, false for 90 and true for 60.
                if (pageId == 90) {
                    thirdPartyView.setBackMode(false, true);
                } else {
                    thirdPartyView.setBackMode(true, true);
                }
                showView(thirdPartyView);
                break;
            }

            case 33: {
                if (captchaView == null) {
                    captchaView = new CaptchaView(activity, this);
                }
                captchaView.setup(activity, this, view.getId());
                showView(captchaView);
                break;
            }
            case 70: {
                // Id 70 reports a login that failed because no phone is bound, then falls back to
                // the account login page.
                ToastUtil.show(activity, "登录失败，请绑定手机！");
                showAccountPage();
                break;
            }

            case 12: {
                // The code request goes to the forgot-password page or the bind-phone page,
                // depending on which button's resource id the view carries. Any other id does
                // nothing.
                int id = view.getId();
                if (id == ResourceUtil.getIdentifier(activity, "id", "find_account_password_get_code")) {
                    forgotPasswordView.requestCode(activity);
                    break;
                } else if (id == ResourceUtil.getIdentifier(activity, "id", "bind_phone_get_code")) {
                    verifyCodeView.requestCode(activity);
                }
                break;
            }

            // The bind-phone page serves ids 42, 50, 26, 106 and 43, each with different
            // setBindMode arguments: 42 gives (true,false,0), 50 gives (true,true,50), 26 gives
            // (false,false,0), 106 gives (false,false,106) and 43 gives (false,true,43).
            case 42: {
                if (verifyCodeView == null) {
                    verifyCodeView = new BindPhoneView(activity, this);
                }
                verifyCodeView.setBindMode(true, false, 0);
                showView(verifyCodeView);
                break;
            }

            case 50: {
                if (verifyCodeView == null) {
                    verifyCodeView = new BindPhoneView(activity, this);
                }
                verifyCodeView.setBindMode(true, true, pageId);
                showView(verifyCodeView);
                break;
            }

            case 26:
            case 106: {
                if (verifyCodeView == null) {
                    verifyCodeView = new BindPhoneView(activity, this);
                }
                // Only 106 is passed on as itself; 26 becomes 0.
                int bindPageId = 0;
                if (pageId == 106) {
                    bindPageId = 106;
                }
                verifyCodeView.setBindMode(false, false, bindPageId);
                showView(verifyCodeView);
                break;
            }

            case 43: {
                if (verifyCodeView == null) {
                    verifyCodeView = new BindPhoneView(activity, this);
                }
                verifyCodeView.setBindMode(false, true, pageId);
                showView(verifyCodeView);
                break;
            }
        }
    }
}
