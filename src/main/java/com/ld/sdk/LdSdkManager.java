/*
 * Process-wide singleton that holds the current activity, the main-thread handler, login listeners
 * and cached account data. It forwards login, verification code, token login, funnel and balance
 * requests to AccountManager. loginListener receives results from the login screen through
 * onLoginResult. accountListener receives token-login results through LoginCallbackWrapper and is
 * cleared by onLoginResult. The main handler is null until setActivity or showMessage creates it.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.account.ImageVerifyView;
import com.ld.sdk.ui.dialog.BooleanCallback;
import com.ld.sdk.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class LdSdkManager {
    private static LdSdkManager instance;
    BooleanCallback gameInitCallback;
    LoginListener loginListener;
    LoginListener accountListener;
    private boolean hasPendingLogin;
    // Q点信息
    LDQInfoResult qInfo;
    Activity activity;
    List<LdBitListener> bitListeners;
    UserCenterDialog userCenterDialog;
    private Handler mainHandler;
    private AccountInfo accountInfo;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized LdSdkManager getInstance() {
        if (instance == null) {
            instance = new LdSdkManager();
        }
        return instance;
    }

    /**
     * True when the session's real name is null or empty; any exception, including a null session,
     * gives false.
     */
    public boolean hasNoRealName() {
        try {
            Session session = AccountManager.getInstance().getSession();
            String realName = session.realName;
            return realName == null || realName.equals("");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    /**
     * True when no user center dialog exists or it is not showing.
     */
    public boolean isDialogHidden() {
        return this.userCenterDialog == null || !this.userCenterDialog.isShowing();
    }

    public AccountInfo getAccountInfo() {
        return this.accountInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Skipped without a live activity. The handler is created on demand, and ShowDialogTask runs
     * on the main thread even when this is called from another thread.
     */
    public void showMessage(int messageState) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(new ShowDialogTask(this, messageState));
    }

    /**
     * index and step are sent as their decimal strings.
     */
    public void sendRequest(int index, long step, RequestListener listener) {
        AccountManager.getInstance().reportFunnel(String.valueOf(index), String.valueOf(step), listener);
    }

    /**
     * accountListener is cleared before forwarding, so later LoginCallbackWrapper results no
     * longer reach it.
     */
    public void onLoginResult(int resultCode, String message, Session session) {
        accountListener = null;
        if (loginListener != null) {
            loginListener.callback(resultCode, message, session);
        }
    }

    public void setActivity(Activity activity) {
        // A fresh main-thread handler replaces the old one on each call.
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Logs in directly for mode "auto", or when there is no init result or no verify image URL.
     * Otherwise an image check comes first, and LoginRetryCallback logs in only when it is
     * confirmed.
     */
    public void login(Activity activity, LoginInfo loginInfo, LoginListener listener) {
        if (loginInfo.loginmode.equals("auto") || AccountManager.getInstance().getInitResult() == null || AccountManager.getInstance().getInitResult().verifyimgUrl == null) {
            AccountManager.getInstance().login(loginInfo, listener);
        } else {
            new ImageVerifyView(activity, new LoginRetryCallback(this, loginInfo, listener));
        }
    }

    public void setAccountInfo(AccountInfo info) {
        this.accountInfo = info;
    }

    /**
     * The cached result is reused only when its code is 1 and a callback is given; every other
     * case fetches again through QInfoResultCallback.
     */
    public void fetchQInfo(LDQInfoListener callback) {
        if (qInfo != null && qInfo.code == 1 && callback != null) {
            callback.callback(qInfo);
        } else {
            AccountManager.getInstance().fetchLdqInfo(new QInfoResultCallback(this, callback));
        }
    }

    /**
     * The list is created on first use and skips duplicates, but a fetch starts on every call,
     * even when the listener was already registered.
     */
    public void addBitListener(LdBitListener listener) {
        if (bitListeners == null) {
            bitListeners = new ArrayList<>();
        }

        if (!bitListeners.contains(listener)) {
            bitListeners.add(listener);
        }

        AccountManager.getInstance().fetchLdBit(new LdBitDispatcher(this));
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setGameInitCallback(BooleanCallback callback) {
        gameInitCallback = callback;
    }

    /**
     * Opens a "verify_code" report event and wraps the listener so the event can be closed when
     * the request answers.
     */
    public void sendVerifyCode(String phone, VerifyCodeType codeType, RequestListener listener) {
        int eventId = ReportManager.getInstance().startRequest("verify_code", "");
        AccountManager.getInstance().sendVerifyCode(phone, codeType, new ReportingRequestListener(this, eventId, listener));
    }

    /**
     * loginType and loginMode travel to the wrapper for reporting.
     */
    public void loginByToken(String token, String loginType, int loginMode) {
        AccountManager.getInstance().loginByToken(token, new LoginCallbackWrapper(this, loginType, loginMode));
    }

    public void setHasPendingLogin(boolean hasPending) {
        this.hasPendingLogin = hasPending;
    }

    public void setAccountListener(LoginListener listener) {
        accountListener = listener;
    }

    public Session getSession() {
        return AccountManager.getInstance().getSession();
    }

    public boolean hasPendingLogin() {
        return this.hasPendingLogin;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isBound();
    }
}
