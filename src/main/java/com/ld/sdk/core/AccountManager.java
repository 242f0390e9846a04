/*
 * Exposes the account SDK's operations through one object: initialization, the login variants,
 * phone and password changes, gifts, coupons, packages, balances, VIP info, and session and status
 * queries. Each method passes its arguments unchanged to an AccountService and returns that
 * service's result. Beyond the service reference, the class holds no logic or state of its own.
 * getInstance() builds one instance on its first call and returns that same object afterward. The
 * service used is the AccountServiceImpl that was created when an instance was constructed.
 */
package com.ld.sdk.core;

import android.content.Context;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.VipInfoListener;

public class AccountManager {

    /**
     * Lazily created shared instance; it stays null until the first getInstance() call.
     */
    private static AccountManager instance;
    /**
     * Static, so every AccountManager object shares it rather than owning its own. Each
     * constructor call replaces it with a fresh AccountServiceImpl, and all instances then forward
     * to that newest one.
     */
    private static AccountService service;

    /**
     * Synchronized on the class so that two threads calling at once cannot both see null and build
     * two instances.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * Public, so code can build instances besides the one from getInstance(). Each new instance
     * overwrites the static service that the getInstance() object also uses.
     */
    public AccountManager() {
            service = new AccountServiceImpl();
    }

    /**
     * The Android Context and init settings go to the service unchanged. The outcome arrives on
     * callback rather than as a return value.
     */
    public void init(Context context, InitInfo initInfo, RequestListener callback) {
        service.init(context, initInfo, callback);
    }

    public void loginByQrCode(LoginInfo loginInfo, LoginListener callback) {
        service.loginByQrCode(loginInfo, callback);
    }

    public void getCachedMessages(MsgListener listener) {
        service.getCachedMessages(listener);
    }

    /**
     * exitType is forwarded as given; this class attaches no meaning to its value.
     */
    public void logout(int exitType) {
        service.logout(exitType);
    }

    public void resetPasswordByPhone(AccountInfo accountInfo, RequestListener callback) {
        service.resetPasswordByPhone(accountInfo, callback);
    }

    public void bindPhone(AccountInfo accountInfo, RequestListener callback) {
        service.bindPhone(accountInfo, callback);
    }

    public void registerMsgListener(MsgListener listener) {
        service.registerMsgListener(listener);
    }

    public void connectOnlineNet(PushMsgEventListener listener, OnlineEventListener connectResultListener) {
        service.connectOnlineNet(listener, connectResultListener);
    }

    /**
     * Looks up a code for the given package name. The service declares this parameter as key.
     */
    public String getPackageCode(String packageName) {
        return service.getPackageCode(packageName);
    }

    public String getSunChannelId() {
        return service.getSunChannelId();
    }

    public void addPackage(int packageId, String code, String payTime, String effectedTime) {
        service.addPackage(packageId, code, payTime, effectedTime);
    }

    public boolean isBaiduClosed() {
        return service.isBaiduClosed();
    }

    /**
     * In AccountServiceImpl, this answer comes from the underlying manager's isInitialized().
     */
    public boolean isBound() {
        return service.isBound();
    }

    /**
     * In AccountServiceImpl, this answer comes from the underlying manager's isLoggedIn().
     */
    public boolean isOnline() {
        return service.isOnline();
    }

    public boolean isPayLimited() {
        return service.isPayLimited();
    }

    public boolean hasPackage(int packageId) {
        return service.hasPackage(packageId);
    }

    public boolean isUpdateRequired() {
        return service.isUpdateRequired();
    }

    public void login(LoginInfo userInfo, LoginListener callback) {
        service.login(userInfo, callback);
    }

    /**
     * The token string is forwarded as is; AccountServiceImpl hands it to the underlying manager's
     * loginFromJson.
     */
    public void loginByToken(String token, LoginListener callback) {
        service.loginByToken(token, callback);
    }

    public void changePhone(AccountInfo accountInfo, RequestListener callback) {
        service.changePhone(accountInfo, callback);
    }

    public void reportFunnel(String index, String step, RequestListener callback) {
        service.reportFunnel(index, step, callback);
    }

    public void receiveGift(String gameId, String packageName, String packageCode, ReceiveGiftCallback callback) {
        service.receiveGift(gameId, packageName, packageCode, callback);
    }


    public void verifyRealName(AccountInfo accountInfo, RequestListener callback) {
        service.verifyRealName(accountInfo, callback);
    }


    /**
     * Sends the phone number together with a VerifyCodeType, which tells the service which kind of
     * code is requested. The result comes back on callback.
     */
    public void sendVerifyCode(String phone, VerifyCodeType verifyCodeType, RequestListener callback) {
        service.sendVerifyCode(phone, verifyCodeType, callback);

    }

    public void register(AccountInfo accountInfo, RequestListener callback) {
        service.register(accountInfo, callback);
    }

    public String getChannelId() {
        return service.getChannelId();
    }

    public Session getSession() {
        return service.getSession();
    }

    public String getGameId() {
        return service.getGameId();
    }

    public void fetchLdBitDetails(LdBitDetailsListener listener) {
        service.fetchLdBitDetails(listener);
    }

    /**
     * No game identifier is taken here, because AccountServiceImpl always asks for game info with
     * a fixed first argument of 0.
     */
    public void fetchGameInfo(GameInfoListener listener) {
        service.fetchGameInfo(listener);
    }

    public InitResult getInitResult() {
        return service.getInitResult();
    }

    public void fetchLdqInfo(LDQInfoListener listener) {
        service.fetchLdqInfo(listener);
    }

    public void fetchLdBit(LdBitListener listener) {
        service.fetchLdBit(listener);
    }

    public void getQrCode(RequestListener callback) {
        service.getQrCode(callback);
    }

    /**
     * AccountServiceImpl passes gameInfo and listener to submitGameInfo; this class itself does
     * nothing beyond forwarding.
     */
    public void launchGame(GameInfo gameInfo, RequestListener listener) {
        service.launchGame(gameInfo, listener);
    }

    public int getRealAuthStatus() {
        return service.getRealAuthStatus();
    }

    public void fetchVipInfo(VipInfoListener listener) {
        service.fetchVipInfo(listener);
    }

    public void verifyPhone(AccountInfo accountInfo, RequestListener callback) {
        service.verifyPhone(accountInfo, callback);
    }

    public void changePassword(AccountInfo accountInfo, RequestListener callback) {
        service.changePassword(accountInfo, callback);
    }

    public String getAppDownloadUrl() {
        return service.getAppDownloadUrl();
    }

    public int getAppCode() {
        return service.getAppCode();
    }

    public void fetchCoupons(CouponCallback callback) {
        service.fetchCoupons(callback);
    }

    /**
     * AccountServiceImpl maps this call to getAvailableCoupons, while fetchCoupons maps to
     * getCoupons. Both report through a CouponCallback.
     */
    public void receiveCoupon(CouponCallback callback) {
        service.receiveCoupon(callback);
    }

    public void queryPackages(PackageCallback callback) {
        service.queryPackages(callback);
    }
}
