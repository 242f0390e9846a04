/*
 * Implements the SDK platform entry points: init, login, pay, role submission, the exit dialog,
 * the float window and real-name checks. Network work goes to the AccountManager singleton and UI
 * work to dialogs. init stores the game id, channels and secret, and pay passes them on to
 * startCharge. After an account change, checkRealNameStatus runs a staged chain: a real-name
 * dialog if required, then messages, VIP info and coupons. The flags loginChecked, initDone,
 * verified and actionDone choose the next stage.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.floatview.FlyingBallManager;
import com.ld.sdk.charge.ChargeLauncher;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.charge.util.AppUtil;
import com.ld.sdk.util.AppUtils;
import com.ld.sdk.util.DialogFactory;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.callback.ChargeInfo;
import com.ld.sdk.account.manager.AccountCallback;
import com.ld.sdk.account.manager.CodeCallback;
import com.ld.sdk.account.manager.ResultCallback;
import com.ld.sdk.account.manager.ResultListener;
import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.account.manager.StatusCallback;
import com.ld.sdk.core.log.Logger;
import com.ld.sdk.ui.dialog.BaseDialog;
import com.ld.sdk.ui.dialog.BooleanCallback;
import com.ld.sdk.ui.dialog.DownloadUpdateDialog;
import com.ld.sdk.ui.dialog.IdCardVerifyDialog;
import com.ld.sdk.ui.dialog.IdCardVerifyDialogHelper;
import com.ld.sdk.ui.dialog.TimeoutDialog;
import com.ld.sdk.ui.dialog.TipsDialog;
import com.ld.sdk.report.ReportManager;

public class LdSdkImpl implements SdkPlatform {
    /**
     * Set by init from its params and copied into every charge request by pay.
     */
    String gameId;
    String sunChannel;
    String channel;
    String appSecret;
    /**
     * Activity used for the real-name dialog; onAccountChanged replaces it on each accepted call.
     */
    Activity activity;
    private TipsDialog exitDialog;
    /**
     * Last account seen by onAccountChanged; a different account resets the stage flags.
     */
    private String lastAccount;
    private TimeoutDialog progressDialog;
    private IdCardVerifyDialog realNameWindow;
    /**
     * verified, initDone and actionDone select the next stage in checkRealNameStatus;
     * onAccountChanged clears verified and initDone for a new account but does not clear
     * actionDone.
     */
    boolean verified;
    boolean initDone;
    boolean actionDone;
    /**
     * True once the real-name dialog step has been taken for the current account, so
     * checkRealNameStatus does not open that dialog again.
     */
    private boolean loginChecked;
    /**
     * Listener objects built around this instance, so their callbacks can reach its state.
     */
    PushMsgEventListener pushListener = new PushMsgListenerAdapter(this);
    OnlineEventListener onlineListener = new OnlineStatusListener(this);
    final BooleanCallback loginCallback = new ExitCheckCallback(this);

    /**
     * Registers a message listener; checkRealNameStatus calls this while initDone is false.
     */
    private void fetchMessages() {
        AccountManager.getInstance().registerMsgListener(new AccountMsgCallback(this));
    }

    private void fetchCoupons() {
        AccountManager.getInstance().receiveCoupon(new CouponResultCallback(this));
    }

    /**
     * Does nothing without a live activity, and creates a new TimeoutDialog only when none is
     * showing, so repeated calls do not stack progress dialogs.
     */
    final void showProgress() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            this.progressDialog = new TimeoutDialog(activity);
        }
    }

    /**
     * Returns at once when the game id is null, empty or "8888", so the activity and flags stay
     * unchanged. For example, if the last account is "a" and the call brings "b", the flags reset
     * and "b" is stored; a repeat call with "a" keeps the flags, so stages already done are
     * skipped.
     */
    final void onAccountChanged(Activity activity, int loginMode, String account) {
        String gameId = AccountManager.getInstance().getGameId();
        if (gameId == null || gameId.equals("") || gameId.equals("8888")) {
            return;
        }

        this.activity = activity;
        if (this.lastAccount == null || this.lastAccount.equals("") || !this.lastAccount.equals(account)) {
            this.loginChecked = false;
            this.verified = false;
            this.initDone = false;
            this.lastAccount = account;
        }

        this.checkRealNameStatus();
    }

    /**
     * Only one exit dialog is shown at a time. The quit and continue actions both get the caller's
     * listener, so either choice can report back.
     */
    final void showDialog(Activity activity, ResultListener listener) {
        if (this.exitDialog != null && this.exitDialog.isShowing()) {
            return;
        }

        this.exitDialog = DialogFactory.createExitDialog(activity);
        this.exitDialog.setExitListener(new QuitGameAction(this, listener));
        this.exitDialog.setCloseListener(new ContinueGameAction(this, listener));
    }

    /**
     * The message is also the tag of CancelCallbackTask, so confirming the alert reports -1 with
     * that message as the last argument.
     */
    private static void showAlert(Activity activity, String message, SessionCallback callback) {
        BaseDialog dialog = BaseDialog.createSimple(activity, message, new CancelCallbackTask(callback, message));
        dialog.show();
    }

    /**
     * Builds a ChargeRequest from the login and game values and the pay info. It then opens a
     * report event "pay" and starts the charge flow; ChargeResultCallback gets all inputs plus the
     * event id, so it can close the event and answer the caller.
     */
    public static void startCharge(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String username, String uid, PayInfo payInfo, SessionCallback callback) {
        ChargeRequest request = new ChargeRequest();
        request.username = username;
        request.uid = uid;
        request.gameId = gameId;
        request.channel = channel;
        request.sunChannel = sunChannel;
        request.appSecret = appSecret;
        request.orderId = payInfo.orderId;
        request.amount = payInfo.amount;
        request.productId = payInfo.productId;
        request.productDesc = payInfo.productDesc;
        request.productName = payInfo.productName;
        request.roleId = payInfo.roleId;
        request.roleName = payInfo.roleName;
        request.serverId = payInfo.serverId;
        request.serverName = payInfo.serverName;
        // The base list of charge options depends on AppUtil.isDefaultChargeOrder.
        if (AppUtil.isDefaultChargeOrder()) {
            request.chargeList = new DefaultIntList();
        } else {
            request.chargeList = new DefaultChoiceList();
        }

        // Inserts 5 into the list: with the default order it goes at index 1, turning 7, 3, 1 into
        // 7, 5, 3, 1; otherwise it goes first.
        if (AppUtil.isDefaultChargeOrder()) {
            request.chargeList.add(1, 5);
        } else {
            request.chargeList.add(0, 5);
        }

        // isLdCoinRecharge is copied only when extras exist and contain the key; otherwise the
        // request keeps its own default.
        if (payInfo.extras != null && payInfo.extras.containsKey("")) {
            request.isLdCoinRecharge = payInfo.extras.get("");
        }

        int chargeEventId = ReportManager.getInstance().startRequest("pay", "");
        ChargeLauncher launcher = new ChargeLauncher();
        launcher.startCharge(activity, request, new ChargeResultCallback(activity, gameId, channel, sunChannel, appSecret, username, uid, payInfo, callback, chargeEventId));
    }

    /**
     * The listener is registered with LdSdkManager before LoginActivity opens, so the login
     * screen's result can reach the caller's callback. If starting the activity throws, the
     * exception is printed and nothing is reported from here.
     */
    final void startLogin(Activity activity, boolean showCloseButton, AccountCallback callback) {
        LoginCallbackListener listener = new LoginCallbackListener(this, callback, activity);
        LdSdkManager.getInstance().setLoginListener(listener);

        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When online and the session shows a verified card, it answers at once with onResult(1,
     * formatted card id, isAdult). Otherwise it opens the ID verification helper, first dismissing
     * an open real-name window when showLogin is true. When offline, it only shows a toast, and
     * only if the activity is alive.
     */
    private void handleAuthStatus(CodeCallback callback, boolean showLogin, Activity activity) {
        if (AccountManager.getInstance().isOnline()) {
            RealNameInfo realNameInfo = this.getRealNameInfo();
            if (realNameInfo != null && realNameInfo.isRealNameVerified) {
                callback.onResult(1, realNameInfo.cardId, realNameInfo.isAdult);
            } else {
                if (showLogin && this.realNameWindow != null) {
                    this.realNameWindow.dismissDialog();
                }

                new IdCardVerifyDialogHelper(activity, callback, showLogin);
            }
        } else if (activity != null && !activity.isFinishing()) {
            ToastUtil.show(activity, "");
        }
    }

    /**
     * The dialog block runs at most once per account, and only when the auth status is nonzero and
     * the session has no real name. The dialog state is 1 for status 2 and 2 for any other nonzero
     * status, so status 1 gives state 2. Opening the dialog returns early, so no later stage runs
     * in that call. Otherwise exactly one stage runs per call, in order: messages, then VIP info,
     * then coupons.
     */
    final void checkRealNameStatus() {
        int realAuthStatus = AccountManager.getInstance().getRealAuthStatus();
        if (!this.loginChecked && realAuthStatus != 0) {
            this.loginChecked = true;
            Session session = AccountManager.getInstance().getSession();
            if (session != null) {
                String realName = session.realName;
                if (realName == null || realName.equals("")) {
                    int state = (realAuthStatus == 2) ? 1 : 2;
                    realNameWindow = new IdCardVerifyDialog(this.activity, 0, state, null, this.loginCallback);
                    return;
                }
            }
        }

        if (!this.initDone) {
            this.fetchMessages();
        } else if (!this.verified) {
            AccountManager.getInstance().fetchVipInfo(new VipInfoCallback(this));
        } else if (!this.actionDone) {
            this.fetchCoupons();
        }
    }

    @Override
    public void release(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        showFloatWindow(LdSdkManager.getInstance().getActivity(), false);
        FlyingBallManager.getInstance().unbind();
    }

    @Override
    public RealNameInfo getRealNameInfo() {
        Session session = LdSdkManager.getInstance().getSession();
        if (session == null || !AccountManager.getInstance().isOnline()) {
            return null;
        }

        try {
            RealNameInfo realNameInfo = new RealNameInfo();
            realNameInfo.mobile = session.mobile;
            realNameInfo.cardId = "";
            String cardId = session.cardId;
            boolean isVerified = cardId != null && !cardId.equals("");
            realNameInfo.isRealNameVerified = isVerified;
            if (isVerified) {
                realNameInfo.cardId = AppUtils.formatCardId(session.cardId);
                realNameInfo.isAdult = session.isAdult;
            }
            return realNameInfo;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public String getAppSecret() {
        return this.appSecret;
    }

    @Override
    public void submitRoleInfo(Context context, RoleInfo info, StatusCallback callback) {
        String uid;

        if (info == null || (uid = info.uid) == null || uid.equals("")) {
            if (callback != null) {
                Logger.log("", "");
                callback.callback(1, "");
            }

            return;
        }

        Session session = LdSdkManager.getInstance().getSession();
        if (session != null && AccountManager.getInstance().isOnline() && session.sessionId != null) {
            GameInfo gameInfo = new GameInfo();
            gameInfo.uid = info.uid;
            gameInfo.serverId = info.serverId;
            gameInfo.serverName = info.serverName;
            gameInfo.roleId = info.roleId;
            gameInfo.level = info.level;
            gameInfo.roleName = info.roleName;
            gameInfo.roleType = info.roleType;
            gameInfo.money = info.money;
            gameInfo.partyName = info.partyName;

            AccountManager.getInstance().launchGame(gameInfo, new ForwardingRequestListener(this, callback));
        } else if (callback != null) {
            Logger.log("", "");
            callback.callback(1, "");
        }
    }

    @Override
    public void showExitDialog(Activity activity, ResultListener resultListener) {
        Handler handler = LdSdkManager.getInstance().getMainHandler();
        if (handler != null) {
            handler.post(new PendingLoginTask(this, activity, resultListener));
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            showDialog(activity, resultListener);
        } else {
            resultListener.onStatus(0, "");
        }
    }

    @Override
    public void login(Activity activity, boolean showClose, AccountCallback callback) {
        if (AccountManager.getInstance().isUpdateRequired() && AccountManager.getInstance().getAppCode() > AppUtils.getVersionCode(activity, activity.getPackageName()) && AccountManager.getInstance().getAppDownloadUrl() != null) {
            (new DownloadUpdateDialog(activity)).showUpdate(AccountManager.getInstance().getAppDownloadUrl());
        } else {
            if (!AccountManager.getInstance().isBound()) {
                Dialog progressDialog = DialogFactory.createLoadingDialog(activity, "", false);
                InitInfo initInfo = new InitInfo();
                initInfo.appSecret = this.appSecret;
                AccountManager.getInstance().init(LdSdkManager.getInstance().getActivity(), initInfo, new LoginInitCallback(this, progressDialog, activity, showClose, callback));
            } else {
                this.startLogin(activity, showClose, callback);
            }
        }
    }

    @Override
    public void showFloatWindow(Activity activity, boolean show) {
        if (show && AccountManager.getInstance().isOnline() && LdSdkManager.getInstance().getSession() != null) {
            FlyingBallManager.getInstance().showBall(activity);
        } else {
            FlyingBallManager.getInstance().pauseBall();
        }
    }

    @Override
    public void dismissRealNameDialog() {
        if (this.realNameWindow != null) {
            this.realNameWindow.dismissDialog();
        }
    }

    @Override
    public void checkRealName(CodeCallback callback) {
        this.handleAuthStatus(callback, false, LdSdkManager.getInstance().getActivity());
    }

    @Override
    public void showBindPhone() {
        try {
            Intent intent = new Intent(LdSdkManager.getInstance().getActivity(), LoginActivity.class);
            intent.putExtra("", 42);
            LdSdkManager.getInstance().getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void init(Activity activity, InitParams params, ResultCallback resultCallback) {
        LdSdkManager.getInstance().setActivity(activity);
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration = com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(activity);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
        FlyingBallManager.getInstance().bind(activity);

        this.gameId = params.gameId;
        this.channel = params.channelId;
        this.sunChannel = params.sunChannelId;
        this.appSecret = params.appSecret;
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = this.appSecret;

        int eventId = ReportManager.getInstance().startRequest("", "");
        AccountManager.getInstance().init(activity, initInfo, new InitCallback(this, resultCallback, activity, eventId));
        ChargeInfo chargeInfo = new ChargeInfo();
        // Passes a new, empty ChargeInfo to the stats manager.
        StatsManager.getInstance().start(activity, chargeInfo);
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, SessionCallback callback) {
        Session session = LdSdkManager.getInstance().getSession();
        if (session != null && AccountManager.getInstance().isOnline()) {
            if (payInfo != null && !payInfo.isInvalid()) {
                if (AccountManager.getInstance().isPayLimited() && (session.cardId == null || session.cardId.equals(""))) {
                    this.checkRealName(new RealNameCallback(this, activity, session, payInfo, callback));
                    return;
                }

                startCharge(activity, this.gameId, this.channel, this.sunChannel, this.appSecret, session.userName, session.sessionId, payInfo, callback);
            } else {
                showAlert(activity, "", callback);
            }
        } else {
            showAlert(activity, "", callback);
        }
    }
}
