/*
 * Implements AccountService by forwarding each call to the account manager singleton in
 * com.ld.sdk.account.manager. The class keeps no fields, so every call looks that singleton up
 * again through getInstance(). Most methods pass their arguments to a method of the same name
 * there. Several map onto differently named methods instead, and the comment at each such method
 * names its target. Return values and callback deliveries come straight from that manager, with
 * nothing added or checked here.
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

/**
 * Every method calls the singleton of com.ld.sdk.account.manager.AccountManager. The full name is
 * required here: the simple name would resolve to com.ld.sdk.core.AccountManager, which forwards
 * back into this class and would recurse without end.
 */
public class AccountServiceImpl implements AccountService {


    @Override
    public void init(Context context, InitInfo initInfo, RequestListener callback){
        // The Context, InitInfo and callback are handed on unchanged. Nothing in this class checks
        // that init ran before the other methods are used.
        com.ld.sdk.account.manager.AccountManager.getInstance().init(context,initInfo,callback);
    }

    @Override
    public String getAppDownloadUrl() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getAppDownloadUrl();
    }

    @Override
    public void loginByQrCode(LoginInfo loginInfo, LoginListener callback) {
       com.ld.sdk.account.manager.AccountManager.getInstance().loginByQrCode(loginInfo,callback);
    }

    @Override
    public void getCachedMessages(MsgListener listener) {
        com.ld.sdk.account.manager.AccountManager.getInstance().getCachedMessages(listener);
    }

    @Override
    public void logout(int exitType) {
        com.ld.sdk.account.manager.AccountManager.getInstance().logout(exitType);
    }

    @Override
    public void resetPasswordByPhone(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().resetPasswordByPhone(accountInfo,callback);
    }

    @Override
    public void bindPhone(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().bindPhone(accountInfo,callback);
    }

    @Override
    public String getChannelId() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getChannelId();
    }

    @Override
    public void registerMsgListener(MsgListener listener) {
        // Mapped to getMessages(listener); whether the listener stays registered is decided by
        // that method, not here.
        com.ld.sdk.account.manager.AccountManager.getInstance().getMessages(listener);
    }

    @Override
    public void connectOnlineNet(PushMsgEventListener listener, OnlineEventListener connectResultListener) {
        com.ld.sdk.account.manager.AccountManager.getInstance().connectOnlineNet(listener,connectResultListener);
    }

    @Override
    public String getPackageCode(String key) {
        // The same-named method on the manager receives key unchanged.
        return com.ld.sdk.account.manager.AccountManager.getInstance().getPackageCode(key);
    }

    @Override
    public String getSunChannelId() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getSunChannelId();
    }

    @Override
    public void addPackage(int packageId, String code, String payTime, String effectedTime) {
        com.ld.sdk.account.manager.AccountManager.getInstance().addPackage(packageId,code,payTime,effectedTime);
    }

    @Override
    public boolean isBaiduClosed() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().isBaiduClosed();
    }

    @Override
    public boolean isBound() {
        // Mapped to isInitialized(), so isBound() reports exactly what that method returns.
        return com.ld.sdk.account.manager.AccountManager.getInstance().isInitialized();

    }

    @Override
    public boolean isOnline() {
        // Mapped to isLoggedIn(), so isOnline() reports exactly what that method returns.
        return com.ld.sdk.account.manager.AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isPayLimited() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().isPayLimited();
    }

    @Override
    public boolean hasPackage(int packageId) {
        return com.ld.sdk.account.manager.AccountManager.getInstance().hasPackage(packageId);

    }

    @Override
    public boolean isUpdateRequired() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().isUpdateRequired();
    }

    @Override
    public void login(LoginInfo userInfo, LoginListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().login(userInfo,callback);
    }

    @Override
    public void loginByToken(String token, LoginListener callback) {
        // Mapped to loginFromJson, which receives the token string and callback unchanged.
        com.ld.sdk.account.manager.AccountManager.getInstance().loginFromJson(token,callback);
    }

    @Override
    public void changePhone(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().changePhone(accountInfo,callback);
    }

    @Override
    public void reportFunnel(String index, String step, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().reportFunnel(index,step,callback);
    }

    @Override
    public void receiveGift(String gameId, String packageName, String packageCode, ReceiveGiftCallback callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().receiveGift(gameId,packageName,packageCode,callback);
    }

    @Override
    public void verifyPhone(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().verifyPhone(accountInfo,callback);

    }

    @Override
    public void verifyRealName(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().verifyRealName(accountInfo,callback);
    }

    @Override
    public void register(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().register(accountInfo,callback);
    }

    @Override
    public void sendVerifyCode(String phone, VerifyCodeType verifyCodeType, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().sendVerifyCode(phone,verifyCodeType,callback);
    }

    @Override
    public void getQrCode(RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().getQrCode(callback);
    }

    @Override
    public String getGameId() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getGameId();
    }

    @Override
    public void fetchLdBitDetails(LdBitDetailsListener listener) {
        // Mapped to getLdBitDetails; the listener is passed on unchanged.
        com.ld.sdk.account.manager.AccountManager.getInstance().getLdBitDetails(listener);
    }

    @Override
    public Session getSession() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getSession();
    }

    @Override
    public InitResult getInitResult() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getInitResult();
    }

    @Override
    public void fetchGameInfo(GameInfoListener listener) {
        // Mapped to getGameInfo with 0 as its first argument on every call. The interface has no
        // parameter through which a caller could pass another value.
        com.ld.sdk.account.manager.AccountManager.getInstance().getGameInfo(0,listener);
    }

    @Override
    public void fetchLdqInfo(LDQInfoListener listener) {
        // Mapped to queryLdqInfo.
        com.ld.sdk.account.manager.AccountManager.getInstance().queryLdqInfo(listener);
    }

    @Override
    public void fetchLdBit(LdBitListener listener) {
        // Mapped to queryLdBit, whereas fetchLdBitDetails uses getLdBitDetails.
        com.ld.sdk.account.manager.AccountManager.getInstance().queryLdBit(listener);
    }

    @Override
    public void launchGame(GameInfo gameInfo, RequestListener listener) {
        // Mapped to submitGameInfo, which receives gameInfo and listener unchanged.
        com.ld.sdk.account.manager.AccountManager.getInstance().submitGameInfo(gameInfo,listener);
    }

    @Override
    public int getRealAuthStatus() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getRealAuthStatus();
    }

    @Override
    public void fetchVipInfo(VipInfoListener listener) {
        // Mapped to getVipInfo.
        com.ld.sdk.account.manager.AccountManager.getInstance().getVipInfo(listener);
    }

    @Override
    public void changePassword(AccountInfo accountInfo, RequestListener callback) {
        com.ld.sdk.account.manager.AccountManager.getInstance().changePassword(accountInfo,callback);

    }

    @Override
    public int getAppCode() {
        return com.ld.sdk.account.manager.AccountManager.getInstance().getAppCode();
    }

    @Override
    public void fetchCoupons(CouponCallback callback) {
        // Mapped to getCoupons.
        com.ld.sdk.account.manager.AccountManager.getInstance().getCoupons(callback);

    }

    @Override
    public void receiveCoupon(CouponCallback callback) {
        // Mapped to getAvailableCoupons. Results arrive on the same CouponCallback type that
        // fetchCoupons uses.
        com.ld.sdk.account.manager.AccountManager.getInstance().getAvailableCoupons(callback);

    }

    @Override
    public void queryPackages(PackageCallback callback) {
        // Mapped to getPackages.
        com.ld.sdk.account.manager.AccountManager.getInstance().getPackages(callback);
    }
}
