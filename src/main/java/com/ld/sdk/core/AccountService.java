/*
 * Declares the account operations that com.ld.sdk.core.AccountManager forwards to, so that facade
 * depends on this contract and not on a concrete class. AccountServiceImpl is the implementation
 * the facade builds. Methods returning void deliver their outcome through the listener or callback
 * argument. The rest return their value directly.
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

public interface AccountService {
    /**
     * Takes an Android Context plus InitInfo, and reports the outcome on callback. getInitResult()
     * is a separate getter that returns an InitResult.
     */
    void init(Context context, InitInfo initInfo, RequestListener callback);

    String getAppDownloadUrl();

    void loginByQrCode(LoginInfo loginInfo, LoginListener callback);

    void getCachedMessages(MsgListener listener);

    /**
     * exitType is a plain int, and this contract defines no constants for it. Callers must pass
     * values the implementation understands.
     */
    void logout(int exitType);

    void resetPasswordByPhone(AccountInfo accountInfo, RequestListener callback);

    void bindPhone(AccountInfo accountInfo, RequestListener callback);

    String getChannelId();

    /**
     * AccountServiceImpl implements this with the underlying manager's getMessages(listener).
     */
    void registerMsgListener(MsgListener listener);

    void connectOnlineNet(PushMsgEventListener listener, OnlineEventListener connectResultListener);

    /**
     * When the call comes through AccountManager.getPackageCode, key holds a package name.
     */
    String getPackageCode(String key);

    String getSunChannelId();

    /**
     * payTime and effectedTime are plain strings, and this contract enforces no format on them.
     */
    void addPackage(int packageId, String code, String payTime, String effectedTime);

    boolean isBaiduClosed();

    /**
     * AccountServiceImpl answers this with the underlying manager's isInitialized().
     */
    boolean isBound();

    boolean isOnline();

    boolean isPayLimited();

    boolean hasPackage(int packageId);

    boolean isUpdateRequired();

    void login(LoginInfo userInfo, LoginListener callback);

    /**
     * AccountServiceImpl passes the token to the underlying manager's loginFromJson.
     */
    void loginByToken(String token, LoginListener callback);

    void changePhone(AccountInfo accountInfo, RequestListener callback);

    void reportFunnel(String index, String step, RequestListener callback);

    void receiveGift(String gameId, String packageName, String packageCode, ReceiveGiftCallback callback);

    void verifyPhone(AccountInfo accountInfo, RequestListener callback);

    void verifyRealName(AccountInfo accountInfo, RequestListener callback);

    void register(AccountInfo accountInfo, RequestListener callback);

    void sendVerifyCode(String phone, VerifyCodeType verifyCodeType, RequestListener callback);

    void getQrCode(RequestListener callback);

    String getGameId();

    void fetchLdBitDetails(LdBitDetailsListener listener);

    Session getSession();

    InitResult getInitResult();

    /**
     * Takes no game identifier; AccountServiceImpl supplies 0 itself.
     */
    void fetchGameInfo(GameInfoListener listener);

    void fetchLdqInfo(LDQInfoListener listener);

    void fetchLdBit(LdBitListener listener);

    void launchGame(GameInfo gameInfo, RequestListener listener);

    /**
     * The status is returned as a raw int, with no named values defined here.
     */
    int getRealAuthStatus();

    void fetchVipInfo(VipInfoListener listener);

    void changePassword(AccountInfo accountInfo, RequestListener callback);

    int getAppCode();

    void fetchCoupons(CouponCallback callback);

    void receiveCoupon(CouponCallback callback);

    void queryPackages(PackageCallback callback);
}
