/*
 * Keeps the SDK's account state for the process in one lazily created instance: channel
 * configuration, the init result, the logged-in session and several per-user caches. `init` reads
 * game and channel ids from manifest meta-data and lets channel strings from the package override
 * them. It then hands them to `AccountApi` and queues every concurrent init caller until the
 * single init request answers. Login replies from token, QR-code or raw-JSON login all pass
 * through `handleLoginResult`, which fills the `Session`, persists it and starts follow-up
 * fetches. Most other calls forward `session.sessionId` and `session.loginInfo` to `AccountApi`
 * and map replies to listener codes, commonly 1000 for success, 1001 for failure and 1004 for
 * rejected input. `logout` and a change of user id empty the caches.
 */
package com.ld.sdk.account.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brinonex.net.GameNetClientBoot;
import com.brinonex.net.NetGatewayInfo;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.OnlineEventSourceMgr;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.brinonex.net.service.event.PushMsgEventSourceMgr;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BespeakResult;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.SyncUserInfoResult;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.storage.SessionStore;
import com.ld.sdk.core.util.ChannelReader;
import com.ld.sdk.core.util.Logger;
import com.ld.sdk.core.util.PackageChannelReader;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {
    /**
     * The three ids stay empty strings until `init` fills them; an empty value is what `init`
     * treats as missing configuration.
     */
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";
    /**
     * Set only by a successful reply in `handleInitResult`; the getters below return 0, null or
     * false while it is still null.
     */
    private InitResult initResult;//当前初始化结果
    /**
     * Can become true before any server reply when `isAutoInit` is set, so login and register may
     * run while `initResult` is still null.
     */
    private boolean initialized = false;//是否已经初始化

    /**
     * Listeners from `init` calls waiting for the one outcome; `dispatchPendingCallbacks` answers
     * and empties it.
     */
    private List<RequestListener> pendingListeners = new ArrayList<>();
    /**
     * True only between sending the init request and `handleInitResult`; while it is set, further
     * `init` calls just join the queue.
     */
    private boolean initializing = false;
    private boolean baiduClosed;
    private Context context;
    /**
     * Replaced by a successful `getPackages`, appended to by `addPackage`, nulled by logout and
     * `clearCache`; read by `hasPackage` and `getPackageCode`.
     */
    private List<PackageResultInfo.DataBean.ReceivedlistBean> packageList;//已领取的礼包
    private List<String> imageList;
    /**
     * Listeners waiting on one in-flight details request; a non-empty list means a request is
     * already outstanding.
     */
    private List<LdBitDetailsListener> ldBitDetailsListeners;
    private List<AccountMsgInfo> messageList;//当前的消息列表


    public String getChannelId() {
        return channelId;
    }

    /**
     * Falls back to the first session in `SessionStore` when none is held in memory. That stored
     * session only makes this return non-null; `isLoggedIn` still reads the field alone. With an
     * empty or null store the result is null.
     */
    public Session getSession() {
        if (session != null) {
            return session;
        }

        Session[] sessions = SessionStore.getInstance(context).getAllSessions();
        if (sessions != null && sessions.length >= 1) {
            return sessions[0];
        } else {
            return null;
        }
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Calls back with null when not initialised, or for an id of 0 before the init result has
     * arrived. An id of 0 means the store game id from the init result.
     */
    public void getGameInfo(int ldStoreGameId, final GameInfoListener listener) {
        if (!isInitialized() || (ldStoreGameId == 0 && initResult == null)) {
            listener.listener(null);
            return;
        }

        if (ldStoreGameId == 0) {
            ldStoreGameId = initResult.ldstoregameid;
        }

        // The reply arrives as a raw string and is parsed here; the listener receives whatever
        // `GameInfoResult.parseJson` yields.
        AccountApi.getInstance(context).queryGameInfo(ldStoreGameId, new MessageCallback() {
            @Override
            public void onMessage(String result) {
                GameInfoResult resultInfo = GameInfoResult.parseJson(result);
                listener.listener(resultInfo);
            }
        });
    }

    public InitResult getInitResult() {
        return initResult;
    }

    public void queryLdqInfo(final LDQInfoListener listener) {
        // Needs neither init nor login and passes no session values.
        AccountApi.getInstance(context).queryPhoneStore(new MessageCallback() {
            @Override
            public void onMessage(String result) {
                LDQInfoResult resultInfo = LDQInfoResult.parse(result);
                if (listener != null) {
                    listener.callback(resultInfo);
                }
            }
        });
    }

    //查询LD币信息
    public void queryLdBit(final LdBitListener listener) {
        // Returns without calling the listener at all when nobody is logged in.
        if (!isLoggedIn()) {
            return;
        }
        AccountApi.getInstance(context).getLdBit(session.sessionId, session.loginInfo, new RequestCallback<LdBitResultInfo>() {
            @Override
            public void callback(LdBitResultInfo resultInfo) {
                if (listener != null) {
                    // Success needs code 200 and a data body, and is reported as 1000 with the
                    // balance fields. Any other reply becomes 1001 with empty strings and a
                    // discount of 0, so the listener always gets all seven arguments.
                    if (resultInfo != null && resultInfo.code == 200 && resultInfo.data != null) {
                        listener.ldBit(1000, resultInfo.message, resultInfo.data.ldbitnum,resultInfo.data.ldscore,
                                resultInfo.data.order_status, resultInfo.data.vipdiscount, resultInfo.data.ldbitcharge);
                    } else {
                        listener.ldBit(1001, resultInfo == null ? "网络异常！" : resultInfo.message, "","", "",0,"");
                    }
                }

            }
        });
    }

    //获取二维码地址
    public void getQrCode(final RequestListener listener) {
        AccountApi.getInstance(context).getConfig(new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                // `ApiResponse` is raw here, so the data is cast to `String` to pass the QR-code
                // address.
                if (object != null && object.isSuccess()) {
                    listener.callback(1000, (String) object.data);
                } else {
                    listener.callback(1001, object == null ? "获取二维码失败" : object.message);
                }
            }
        });
    }

    //获取缓存消息列表，若无缓存则拉取
    public void getCachedMessages(final MsgListener listener) {
        if (!isInitialized() || !isLoggedIn()) {
            if (listener != null) {
                listener.callback(null);
            }
            return;
        }

        // The cache is used only when it holds at least one message and a listener exists. An
        // empty cached list, for example a user with 0 messages, sends a new request on each call.
        if (messageList != null && messageList.size() > 0 && listener != null) {
            listener.callback(messageList);
            return;
        }

        AccountApi.getInstance(context).getMessages(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<List<AccountMsgInfo>>>() {
            @Override
            public void callback(ApiResponse<List<AccountMsgInfo>> result) {
                if (result != null && result.isSuccess()) {
                    // The fetched list becomes the cache even when `data` is null; the next call
                    // then fetches again because of the size check above.
                    messageList = result.data;
                    if (listener != null) {
                        listener.callback(messageList);
                    }
                } else {
                    if (listener != null) {
                        listener.callback(null);
                    }
                }
            }
        });
    }

    public void getCoupons(final CouponCallback listener) {
        if (!isLoggedIn()) {
            listener.callback(null);
            return;
        }
        // Once set, the coupon result is served until `clearCache` or `logout` nulls it; there is
        // no refresh otherwise.
        if (couponResult != null) {
            listener.callback(couponResult);
            return;
        }
        AccountApi.getInstance(context).getCoupons(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<CouponResultInfo>>() {
            @Override
            public void callback(ApiResponse<CouponResultInfo> object) {
                if (object != null && object.isSuccess()) {
                    couponResult = object.data;
                    if (listener != null) {
                        listener.callback(couponResult);
                    }
                } else {
                    if (listener != null) {
                        listener.callback(null);
                    }
                }
            }
        });
    }

    public void getAvailableCoupons(final CouponCallback listener) {
        if (!isLoggedIn()) {
            listener.callback(null);
            return;
        }
        // Unlike `getCoupons`, this asks the server every time and caches nothing.
        AccountApi.getInstance(context).getUsableCoupons(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<CouponResultInfo>>() {
            @Override
            public void callback(ApiResponse<CouponResultInfo> object) {
                if (object != null && object.isSuccess()) {
                    if (listener != null) {
                        listener.callback(object.data);
                    }
                } else {
                    if (listener != null) {
                        listener.callback(null);
                    }
                }
            }
        });
    }

    //获取最新消息列表
    public void getMessages(final MsgListener listener) {
        if (!isLoggedIn()) {
            listener.callback(null);
            return;
        }
        // Fetches notices fresh and leaves `messageList` untouched, so `getCachedMessages` keeps
        // its earlier copy.
        AccountApi.getInstance(context).getNotices(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<List<AccountMsgInfo>>>() {
            @Override
            public void callback(ApiResponse<List<AccountMsgInfo>> object) {
                if (object != null && object.isSuccess()) {
                    if (listener != null) {
                        listener.callback(object.data);
                    }
                } else {
                    if (listener != null) {
                        listener.callback(null);
                    }
                }
            }
        });
    }

    //获取未领取的礼包，并缓存已领取的礼包
    public void getPackages(final PackageCallback listener) {
        if (!isLoggedIn()) {
            listener.callback(null);
            return;
        }
        AccountApi.getInstance(context).queryPackages(session.sessionId, session.loginInfo, new RequestCallback<PackageResultInfo>() {
            @Override
            public void callback(PackageResultInfo object) {
                if (object == null) {
                    if (listener != null) {
                        listener.callback(null);
                    }
                    return;
                }
                if(object.isSuccess()){
                    // The listener gets a new list, so a null `unreceivedlist` on success arrives
                    // as an empty list rather than null.
                    ArrayList<PackageResultInfo.DataBean.ReceivedlistBean> unreceivedList = new ArrayList<>();
                    if (object.data.unreceivedlist != null) {
                        unreceivedList.addAll(object.data.unreceivedlist);
                    }
                    if (listener != null) {
                        listener.callback(unreceivedList);
                    }
                } else{
                    if (listener != null) {
                        listener.callback(null);
                    }
                }

                // The received-gift cache is updated after the listener runs. A success with a
                // null `receivedlist` keeps the previous cache.
                if (object.isSuccess()) {
                    if (object.data.receivedlist != null) {
                        packageList = object.data.receivedlist;
                    }
                }
            }
        });
    }

    public int getRealAuthStatus() {
        return initResult != null ? initResult.isrealauth : 0;
    }

    public String getSunChannelId() {
        return sunChannelId;
    }

    public String getAppDownloadUrl() {
        return initResult != null ? initResult.appdownloadurl : null;
    }

    public int getAppCode() {
        return initResult != null ? initResult.appcode : 0;
    }

    public void queryImageList(final UploadImageListListener uploadImageListListener) {
        // The reply is raw text parsed into `BespeakResult`. Here code 0 marks success, not 200 as
        // in the JSON replies elsewhere.
        AccountApi.getInstance(context).queryReservations(session.sessionId, session.loginInfo, new MessageCallback() {
            @Override
            public void onMessage(String result) {
                BespeakResult info = BespeakResult.parse(result);
                if(info.code == 0){
                    // Only a successful reply replaces `imageList`; the listener is optional and
                    // login passes null.
                    imageList = info.list;
                }
                if(uploadImageListListener !=null){
                    uploadImageListListener.callBack(info.code, info.info, info.list);
                }
            }
        });
    }

    //获取VIP信息
    public void getVipInfo(final VipInfoListener listener) {
        if (!isInitialized() || !isLoggedIn()) {
            listener.callback(null);
            return;
        }
        AccountApi.getInstance(context).getVipInfo(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<VipInfo>>() {
            @Override
            public void callback(ApiResponse<VipInfo> object) {
                // A null listener is tolerated inside the callback, but the guard above already
                // calls it when not logged in.
                if (listener == null) {
                    return;
                }

                if (object != null && object.isSuccess()) {
                    listener.callback(object.data);
                } else {
                    listener.callback(null);
                }
            }
        });
    }

    public void init(Context context, InitInfo initInfo, final RequestListener requestListener) {

        // Callers after a finished init are answered at once and never queued.
        if (isInitialized()) {
            requestListener.callback(1000, "初始化成功");
            return;
        }

        // Queued before the `initializing` test so that every caller during a running init hears
        // the single result.
        pendingListeners.add(requestListener);

        if (initializing) {
            return;
        }

        // A missing or empty secret fails every queued listener with 1004 before any state is
        // touched; `initializing` is still false, so a later call can retry.
        if (initInfo == null || initInfo.appSecret == null || initInfo.appSecret.equals("")) {
            dispatchPendingCallbacks(1004, "参数错误！");
            return;
        }

        this.context = context;
        // Called only for its side effect of creating the store with this context before any
        // session access.
        SessionStore.getInstance(context);

        //加载服务器设置
        ServerConfig.getInstance().apply(initInfo);

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {

                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {


                    //优先读取LD_GAME_ID，没有则读取GAME_ID
                    int ldGameId = applicationInfo.metaData.getInt("LD_GAME_ID", -1);
                    // The integer `LD_GAME_ID` takes priority; `GAME_ID` is read only when it is
                    // absent.
                    if (ldGameId == -1) {
                        ldGameId = applicationInfo.metaData.getInt("GAME_ID", -1);
                    }
                    int channelId = applicationInfo.metaData.getInt("CHANNEL_ID", -1);
                    int sunChannelId = applicationInfo.metaData.getInt("SUN_CHANNEL_ID", -1);

                    // If any of the three integer lookups misses, all three are re-read as
                    // strings. `Bundle.getString` returns the default for entries stored as
                    // integers. If the values are mixed, for example an integer game id and a
                    // string channel id, the integer game id reads as "" on this path.
                    if (ldGameId == -1 || channelId == -1 || sunChannelId == -1) {
                        //整型配置不全时，按字符串读取
                        gameId = applicationInfo.metaData.getString("LD_GAME_ID", "");
                        if (gameId.equals("")) {
                            gameId = applicationInfo.metaData.getString("GAME_ID", "");
                        }

                        this.channelId = applicationInfo.metaData.getString("CHANNEL_ID", "");
                        this.sunChannelId = applicationInfo.metaData.getString("SUN_CHANNEL_ID", "");
                    } else {
                        gameId = String.valueOf(ldGameId);
                        this.channelId = String.valueOf(channelId);
                        this.sunChannelId = String.valueOf(sunChannelId);
                    }



                    // `LD_CLOSE_BAIDU` defaults to false when the key is absent.
                    this.baiduClosed = applicationInfo.metaData.getBoolean("LD_CLOSE_BAIDU", false);

                    // This check sits inside the meta-data branch. With no meta-data the ids stay
                    // empty strings and init carries on.
                    if (gameId.equals("") || this.channelId.equals("") || this.sunChannelId.equals("")) {
                        dispatchPendingCallbacks(2000, "游戏渠道配置错误！");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchPendingCallbacks(2001, "游戏渠道配置异常！");
            return;
        }

        //检测apk渠道配置
        String apkChannel = ChannelReader.getChannel(context);
        if (apkChannel != null && !apkChannel.equals("")) {
            // A value such as "12-34" sets channel 12 and sub-channel 34. Parts after the second
            // are ignored, and a value without a dash leaves the meta-data ids in place.
            String[] strs = apkChannel.split("-");
            if (strs.length >= 2) {
                this.channelId = strs[0];
                this.sunChannelId = strs[1];
            }
        }

        //如果获取到组合渠道的信息，则用组合渠道信息的渠道号
        String combChannel = PackageChannelReader.getChannel(context, context.getPackageName());

        // Applied after the APK channel, so a combined-channel value wins when both are present.
        if (combChannel != null && !combChannel.equals("")) {
            String[] strs = combChannel.split("-");
            if (strs.length >= 2) {
                this.channelId = strs[0];
                this.sunChannelId = strs[1];
            }
        }


        Logger.log("AccountMgr", "gameId:" + gameId);
        Logger.log("AccountMgr", "channelId:" + channelId);
        Logger.log("AccountMgr", "sunChannelId:" + sunChannelId);

        // The ids and secret must reach `AccountApi` before its `init` call, which is issued next.
        AccountApi.getInstance(context).setAppConfig(gameId, channelId, sunChannelId, initInfo.appSecret);


        // Lets dependent calls pass `isInitialized` right away; `handleInitResult` may still
        // report failure to the listeners afterwards.
        if (initInfo.isAutoInit) {
            initialized = true;
        }

        // Set only after every early return, so a configuration failure never leaves the flag
        // stuck and blocking later attempts.
        initializing = true;
        //发起初始化请求
        AccountApi.getInstance(context).init(new RequestCallback<ApiResponse<InitResult>>() {
            @Override
            public void callback(ApiResponse<InitResult> object) {
                // Asks `AccountApi` to cancel the call it tracks as "init" before the reply is
                // handled.
                AccountApi.getInstance(AccountManager.this.context).cancelCall("init");
                handleInitResult(object);
            }
        });
    }

    private void dispatchPendingCallbacks(int code, String msg) {
        if (pendingListeners != null && pendingListeners.size() > 0) {
            // Listeners are answered in the order they called `init`; clearing afterwards means a
            // retry starts with an empty queue.
            for (RequestListener listener : pendingListeners) {
                listener.callback(code, msg);
            }
            pendingListeners.clear();
        }
    }

    public boolean isBaiduClosed() {
        return baiduClosed;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        // Needs the in-memory session with its login flag; a session known only to `SessionStore`
        // does not count.
        return session != null && session.isLogin;
    }

    //判断是否付费限制
    public boolean isPayLimited() {
        return initResult != null && initResult.ispaylimit == 1;
    }

    //判断是否领取了该礼包
    public boolean hasPackage(int id) {
        // A linear scan of the cached received gifts. It returns false when logged out or before
        // `getPackages` or `addPackage` has filled the cache.
        if (!isLoggedIn()) {
            return false;
        }
        if (packageList != null) {
            for (PackageResultInfo.DataBean.ReceivedlistBean info : packageList) {
                if (info.id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断是否需要更新
    public boolean isUpdateRequired() {
        return initResult != null && initResult.isupdate == 1;
    }

    public void login(final LoginInfo info, final LoginListener listener) {
        //检测是否已初始化
        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！", null);
            return;
        }
        //检测参数是否合法
        if (!LoginValidator.validateLoginInfo(info, listener)) {
            return;
        }

        AccountApi.getInstance(context).loginByToken(info, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo resultInfo) {
                // Asks `AccountApi` to cancel the call it tracks as "login" before the reply is
                // processed.
                AccountApi.getInstance(context).cancelCall("login");
                handleLoginResult(resultInfo, info.username, listener);
            }
        });
    }

    /**
     * Shared by token login, QR-code login and `loginFromJson`. It builds the session, handles the
     * SMS-check code 12, and on code 200 persists the session and starts follow-up requests. A
     * null listener makes it do nothing.
     */
    public void handleLoginResult(LoginResultInfo resultInfo, String defaultAccount, LoginListener listener) {
        if (listener == null) {
            return;
        }

        if (resultInfo == null) {
            listener.callback(1001, "网络错误", null);
            return;
        }

        //缓存登录回调
        if (!this.gameId.equals("8888") && !this.gameId.equals("58")) {
            this.loginListener = listener;
        }

        // Starts from the `Session` that `Session.getSession` returns for this account name; an
        // empty name comes from QR and JSON login.
        Session session = Session.getSession(context, defaultAccount);

        LoginResultInfo.DataBean dataBean = resultInfo.data;

        // A different uid from the previous login drops the per-user caches before the new values
        // are filled in.
        if (userId != null) {
            if (dataBean != null && !userId.equals(dataBean.uid)) {
                clearCache();
            }
        }

        // `this.session` is replaced only when the reply carries data; otherwise the earlier
        // session, if any, stays current.
        if (dataBean != null) {
            userId = dataBean.uid;
            session.sessionId = userId;
            session.hasPhone = dataBean.isbindphone == 1;
            session.sign = dataBean.sign;
            session.userName = dataBean.username;
            session.loginInfo = dataBean.token;
            session.realName = dataBean.realname;
            session.timestamp = dataBean.timestamp;
            session.cardId = dataBean.cardID;
            session.isAdult = dataBean.isadult == 1;
            session.isRegister = dataBean.isreg == 1;
            session.firstlogin = dataBean.firstlogin == 1;

            try {
                if (dataBean.nickname != null) {
                    // The nickname is URL-decoded as UTF-8; a decode failure is printed and leaves
                    // the nickname as `Session.getSession` returned it.
                    session.nickName = URLDecoder.decode(dataBean.nickname, "UTF-8");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            session.avatarUrl = dataBean.portraiturl;
            session.ldbit = "" + dataBean.ldbit;
            session.mobile = dataBean.phone;

            this.session = session;

            session.vipLevel = "" + dataBean.viplevel;
        }

        // Code 12 asks for SMS verification and is reported as 3004. With no session yet, a fresh
        // one with an empty mobile is passed so the listener never gets null.
        if (resultInfo.code == 12) {
            if(this.session == null){
                Session placeholder = new Session();
                placeholder.mobile = "";
                listener.callback(3004, "需要验证手机短信", placeholder);
            }else{
                listener.callback(3004, "需要验证手机短信", this.session);
            }
            return;
        }

        if (resultInfo.code == 200) {
            // Marks the session logged in with auto-login on, then persists it before the listener
            // hears of success.
            this.session.isLogin = true;
            this.session.autoLogin = 1;
            LocalUserStore.getInstance().saveSession(context, this.session);

            // Only game ids 8888, 58 and 6666 push the user profile back to the server.
            if (this.gameId.equals("8888") || this.gameId.equals("58") || this.gameId.equals("6666")) {
                syncUserInfo(this.session);
            }

            if (context != null) {
                context.sendBroadcast(new Intent("com.ld.sdk.USER_LOGIN"));
            }


            //拉取图片列表
            queryImageList(null);

            OssUploader.getInstance().initOssClient(context, this.session.sessionId);
            getPackages(null);
            listener.callback(1000, resultInfo.message, this.session);
        } else {
            // A failure without a server message falls back to the generic network message.
            if (resultInfo.message == null || resultInfo.message.equals("")) {
                listener.callback(1001, "网络异常！", null);
            } else {
                listener.callback(1001, resultInfo.message, null);
            }
        }
    }

    /**
     * @param exitType 退出类型
     *                 2为退出登录
     *                 88和89不清除自动登录，其中88按退出登录回调，89不回调
     */
    public void logout(int exitType) {
        // Only a logged-in session can be logged out; otherwise nothing happens and no listener is
        // called.
        if (!isLoggedIn()) {
            return;
        }
        try {
            // Issued first, while the session still holds its token.
            invalidateSession();

            session.isLogin = false;

            couponResult = null;
            this.messageList = null;
            this.packageList = null;

            if (context != null && context.getPackageName() != null && context.getPackageName().equals("com.android.flysilkworm")) {
                context.sendBroadcast(new Intent("com.ld.sdk.USER_LOGOUT"));
            }

            // Stops the push connection and drops both event listener sets registered by
            // `connectOnlineNet`.
            if (this.netClient != null) {
                this.netClient.stop();
                OnlineEventSourceMgr.getInstance().removeAllListener();
                PushMsgEventSourceMgr.getInstance().removeAllListener();
            }

            clearCache();

            // 88 is reported as code 2 and 89 is not reported, and both keep auto-login. Any other
            // type, such as 5, sets auto-login to 0, saves the session if it still has a token,
            // and reports callback(5, "退出游戏"). Type 2 reports "退出登录".
            if (exitType == 88 || exitType == 89) {
                if (exitType != 89) {
                    exitType = 2;
                }
            } else {
                session.autoLogin = 0;
                if (session.loginInfo != null && !session.loginInfo.equals("")) {
                    LocalUserStore.getInstance().saveSession(context, this.session);
                }
            }

            if (this.loginListener != null && exitType != 89) {
                this.loginListener.callback(exitType, exitType == 2 ? "退出登录" : "退出游戏", session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changePhone(final AccountInfo info, final RequestListener listener) {
        // Checks the new phone and code; this method does no init or login check of its own.
        String result = LoginValidator.validatePhoneCode(info.newPhone, info.verifyCode);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        AccountApi.getInstance(context).changePhone(session.sessionId, session.loginInfo, info.phone, info.newPhone, info.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                // On success the session's mobile becomes the new number.
                handleBindPhoneResponse(object, info.newPhone, listener);
            }
        });
    }

    public void changePassword(AccountInfo info, final RequestListener listener) {
        // A null listener makes `checkLoggedIn` return false silently, so the change is skipped
        // without any callback.
        if (!checkLoggedIn(listener)) {
            return;
        }

        // A false result from the validator ends the call here without calling the listener.
        if (!LoginValidator.showPasswordMismatch(context, info.oldPassword, info.password, info.confirmNewPwd)) {
            return;
        }

        AccountApi.getInstance(context).changePassword(session.sessionId, session.loginInfo, info.oldPassword, info.password, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                // A string data field in the reply is taken as the new token and saved when logged
                // in.
                handleTokenResponse(object, listener);
            }
        });
    }

    public void reportFunnel(String index, String step, final RequestListener listener) {
        AccountApi.getInstance(context).reportFunnel(index, step, new MessageCallback() {
            @Override
            public void onMessage(String result) {
                // Always reports code 0 with the raw response text, whatever the server returned.
                listener.callback(0, result);
            }
        });
    }

    public void loginByQrCode(final LoginInfo loginInfo, final LoginListener loginListener) {
        AccountApi.getInstance(context).loginByQrCode(loginInfo, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo resultInfo) {
                AccountApi.getInstance(context).cancelCall("qrcode_login");
                // Only a full success reaches `handleLoginResult`. Other server codes, including
                // 12, are forwarded as they came with a null session, and 1001 is used when there
                // is no reply.
                if (resultInfo != null && resultInfo.code == 200 && resultInfo.data != null) {
                    handleLoginResult(resultInfo, "", loginListener);
                } else {
                    if (resultInfo != null) {
                        loginListener.callback(resultInfo.code, resultInfo.message, null);
                    } else {
                        loginListener.callback(1001, "网络异常", null);
                    }
                }
            }
        });
    }

    public String getPackageCode(String id) {
        // Returns "" when the cache is empty or no gift matches. The id is compared as text, so
        // "15" matches a gift whose id is 15.
        String code = "";
        if (packageList == null) {
            return code;
        }
        for (PackageResultInfo.DataBean.ReceivedlistBean item : packageList) {
            if (id.equals("" + item.id)) {
                return item.packageCode;
            }
        }
        return code;
    }

    //领取礼包
    public void receiveGift(String packageId, String gameId, String code, final ReceiveGiftCallback listener) {
        AccountApi.getInstance(context).receivePackage(packageId, gameId, code, session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>>() {
            @Override
            public void callback(ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>> object) {
                // The server's code and message are passed through unchanged; only the first
                // returned gift's code is used, and -2 stands for no reply.
                if (object != null) {
                    String packageCode = "";
                    if (object.data != null && object.data.size() > 0) {
                        packageCode = object.data.get(0).packageCode;
                    }
                    listener.callback(object.code, object.message, packageCode);
                } else {
                    listener.callback(-2, "网络错误", "");
                }
            }
        });
    }

    public void register(final AccountInfo info, final RequestListener listener) {
        if (!initialized) {
            listener.callback(2002, "用户未初始化！");
            return;
        }
        //检测参数是否合法
        String result = LoginValidator.validateRegister(info.userName, info.password, info.confirmNewPwd);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        AccountApi.getInstance(context).register(info, new RequestCallback<LoginResultInfo>() {
            @Override
            public void callback(LoginResultInfo resultInfo) {
                if (resultInfo != null && resultInfo.code == 200 && resultInfo.data != null) {
                    // Stores the new uid without creating a session, so the user is not logged in;
                    // `bindPhone`, `verifyRealName` and `sendVerifyCode` read this uid.
                    userId = resultInfo.data.uid;
                    listener.callback(1000, resultInfo.message);
                } else {
                    listener.callback(1001, resultInfo == null ? "网络异常！" : resultInfo.message);
                }
            }
        });
    }

    /**
     * Appends locally so `hasPackage` and `getPackageCode` see a just-received gift before the
     * next `getPackages` replaces the list.
     */
    public void addPackage(int id, String gameName, String packageCode, String packageDesc) {
        if (packageList == null) {
            packageList = new ArrayList<>();
        }

        PackageResultInfo.DataBean.ReceivedlistBean resultInfo = new PackageResultInfo.DataBean.ReceivedlistBean();
        resultInfo.id = id;
        resultInfo.gameName = gameName;
        resultInfo.packageCode = packageCode;
        resultInfo.packageDesc = packageDesc;

        packageList.add(resultInfo);
    }

    public void loginFromJson(String result, LoginListener loginListener) {
        Gson gson = new Gson();

        // A null parse result reaches the network-error branch of `handleLoginResult`.
        LoginResultInfo loginResultInfo = gson.fromJson(result, LoginResultInfo.class);
        handleLoginResult(loginResultInfo, "", loginListener);
    }

    public void bindPhone(final AccountInfo info, final RequestListener listener) {
        String result = LoginValidator.validatePhoneCode(info.phone, info.verifyCode);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        // Uses the stored uid rather than the session, so it can run right after `register`.
        AccountApi.getInstance(context).bindPhone(userId, info.phone, info.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                handleBindPhoneResponse(object, info.phone, listener);
            }
        });
    }

    public void connectOnlineNet(final PushMsgEventListener pushMsgEventListener, final OnlineEventListener onlineEventListener) {
        // Runs only when the init result enables the online network flag; otherwise nothing is
        // requested and no listener is called.
        if (initResult != null && initResult.isonlinenet == 1) {
            //查询网关
            AccountApi.getInstance(context).getGatewayInfo(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse<NetGatewayInfo>>() {
                @Override
                public void callback(ApiResponse<NetGatewayInfo> object) {
                    if (object != null && object.isSuccess()) {
                        // Any earlier client is stopped and its listeners removed, so at most one
                        // connection feeds events.
                        if (netClient != null) {
                            netClient.stop();
                            OnlineEventSourceMgr.getInstance().removeAllListener();
                            PushMsgEventSourceMgr.getInstance().removeAllListener();
                        }
                        //注册消息通知
                        OnlineEventSourceMgr.getInstance().addListener(onlineEventListener);
                        PushMsgEventSourceMgr.getInstance().addListener(pushMsgEventListener);
                        netClient = new GameNetClientBoot();
                        netClient.init(object.data);
                    }
                }
            });
        }
    }

    //验证手机
    public void verifyPhone(final AccountInfo info, final RequestListener listener) {
        if (!isLoggedIn()) {
            listener.callback(2002, "用户未登录！");
            return;
        }
        String result = LoginValidator.validatePhoneCode(info.phone, info.verifyCode);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        AccountApi.getInstance(context).sendModifySms(info.phone, info.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                handleBindPhoneResponse(object, info.phone, listener);
            }
        });
    }

    //验证实名
    public void verifyRealName(final AccountInfo info, final RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        // Needs only the uid kept by register or login, not a logged-in session.
        if (userId == null || userId.equals("")) {
            listener.callback(3000, "用户未登录！");
            return;
        }

        String msg = LoginValidator.validateIdentity(info.card, info.realName);
        if (!msg.equals("")) {
            listener.callback(1004, msg);
            return;
        }

        AccountApi.getInstance(context).verifyCardId(userId, info.card, info.realName, new RequestCallback<VerifyCardIdResultInfo>() {
            @Override
            public void callback(VerifyCardIdResultInfo object) {
                if (object != null && object.code == 200) {
                    // The session is updated only on a success flag and only if one exists. The
                    // listener receives the server's auth status as its code.
                    if (session != null && object.isSuccess()) {
                        session.cardId = info.card;
                        session.realName = info.realName;
                        session.isAdult = object.data.isadult == 1;
                        session.authstatus = object.data.authstatus;
                    }
                    listener.callback(object.data.authstatus, object.message);
                } else {
                    listener.callback(1001, object == null ? "网络异常！" : object.message);
                }
            }
        });
    }

    //发送验证码
    public void sendVerifyCode(String phoneNum, VerifyCodeType type, final RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(1001, "用户未初始化！");
            return;
        }
        String result = LoginValidator.validatePhone(phoneNum);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        // Maps the request type to the scene name the SMS request carries; `userId` may still be
        // null here.
        String scene = toVerifyScene(type);

        AccountApi.getInstance(context).sendSms(phoneNum, scene, userId, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                if (object != null && object.code == 200) {
                    listener.callback(1000, object.message);
                } else {
                    listener.callback(1001, object == null ? "网络异常！" : object.message);
                }
            }
        });
    }

    private String toVerifyScene(VerifyCodeType type) {
        String scene;
        // Both login SMS types share the scene "login". A type not listed yields an empty scene.
        switch (type) {
            case TYPE_BANG_PHONE_CODE:
                scene = "bindphone";
                break;
            case TYPE_FIND_PASSWORD_CODE:
                scene = "pwd";
                break;
            case TYPE_UNBIND_PHONE_CODE:
                scene = "modifyphone";
                break;
            case TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS:
            case TYPE_USER_GET_VERIFY_SMS_PHONE:
                scene = "login";
                break;
            case TYPE_RECEIVE_PACKAGE:
                scene = "package";
                break;
            default:
                scene = "";
                break;
        }
        return scene;
    }

    public void submitGameInfo(GameInfo gameInfo, final RequestListener listener) {
        AccountApi.getInstance(context).reportRoleInfo(session.sessionId, session.loginInfo, gameInfo, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                // Success is reported as code 0 here, not 1000, and failures arrive as 1001
                // through `handleSimpleResponse`.
                if (handleSimpleResponse(object, listener)) {
                    if (listener != null) {
                        listener.callback(0, object.message);
                    }
                }
            }
        });
    }

    public void resetPasswordByPhone(final AccountInfo info, final RequestListener listener) {
        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return;
        }
        String result = LoginValidator.validatePhoneLogin(info.phone, info.password, info.verifyCode);

        if (!result.equals("")) {
            listener.callback(1004, result);
            return;
        }

        AccountApi.getInstance(context).resetPassword(info.phone, info.password, info.verifyCode, new RequestCallback<ApiResponse>() {
            @Override
            public void callback(ApiResponse object) {
                // Works without login; the returned token is stored only if a session is logged
                // in.
                handleTokenResponse(object, listener);
            }
        });
    }

    public void getLdBitDetails(final LdBitDetailsListener detailsListener) {
        if (ldBitDetailsListeners == null) {
            ldBitDetailsListeners = new ArrayList<>();
        }

        // Coalesces concurrent requests. If A starts a fetch and B calls before the reply, B joins
        // the list and both are notified once.
        if (ldBitDetailsListeners.size() > 0) {
            ldBitDetailsListeners.add(detailsListener);
            return;
        }
        // Only a cached result with code 200 is served; any other cached result leads to a fresh
        // request.
        if (detailsListener != null && detailsResult != null && detailsResult.code == 200) {
            detailsListener.detailsInfo(detailsResult);
            return;
        }
        ldBitDetailsListeners.add(detailsListener);
        AccountApi.getInstance(context).getDetails(session.sessionId, session.loginInfo, new RequestCallback<DetailsResult>() {
            @Override
            public void callback(DetailsResult object) {
                // Waiting listeners are notified and cleared before the result is cached, and
                // every reply is cached, including failures.
                notifyLdBitDetails(object);
                detailsResult = object;
            }
        });
    }

    private void invalidateSession() {
        if (session != null) {
            // Sends the current credentials to the account-info endpoint; the reply is not used.
            AccountApi.getInstance(context).getAccountInfo(session.sessionId, session.loginInfo, new RequestCallback<ApiResponse>() {
                @Override
                public void callback(ApiResponse object) {
                }
            });
        }

    }

    private void handleTokenResponse(ApiResponse object, RequestListener listener) {
        if (handleSimpleResponse(object, listener)) {
            // A string data field is read as the replacement token and persisted for the logged-in
            // session; the listener then gets 1000.
            if (isLoggedIn() && object.data instanceof String) {
                this.session.loginInfo = (String) object.data;
                LocalUserStore.getInstance().saveSession(this.context, this.session);
            }
            listener.callback(1000, object.message);
        }
    }

    private boolean handleSimpleResponse(ApiResponse object, RequestListener listener) {
        // Code 200 is the only success. A null reply or any other code is reported as 1001, and
        // the caller must then stop.
        if (object == null || object.code != 200) {
            if (listener != null) {
                listener.callback(1001, object == null ? "网络异常！" : object.message);
            }
            return false;
        }
        return true;
    }

    private void handleBindPhoneResponse(ApiResponse object, String phone, RequestListener listener) {
        if (handleSimpleResponse(object, listener)) {
            // After a successful phone bind or change, the in-memory session records the number
            // without persisting it.
            if (this.session != null) {
                this.session.hasPhone = true;
                this.session.mobile = phone;
            }
            listener.callback(1000, object.message);
        }
    }

    private void handleInitResult(ApiResponse<InitResult> object) {
        // Cleared first, so that after a failure a new `init` call starts a new request.
        initializing = false;
        if (object == null) {
            dispatchPendingCallbacks(1001, "网络异常！");
            return;
        }

        if (!object.isSuccess()) {
            dispatchPendingCallbacks(1001, object.message);
            return;
        }

        // Only a successful reply sets both the flag and `initResult` before the queued listeners
        // get 1000.
        initialized = true;
        initResult = object.data;
        int quickReg = initResult.quickReg;
        dispatchPendingCallbacks(1000, object.message);
    }

    private void syncUserInfo(Session session) {
        AccountApi.getInstance(context).syncUser(session.sessionId, session.userName, session.nickName, session.avatarUrl, session.sign, new MessageCallback() {
            @Override
            public void onMessage(String result) {
                // The sync reply is parsed and its result is not used.
                SyncUserInfoResult.parseJson(result);
            }
        });
    }

    private boolean checkLoggedIn(RequestListener listener) {
        // A null listener counts as a failed check, and no callback is made.
        if (listener == null) {
            return false;
        }

        if (!isInitialized()) {
            listener.callback(2002, "用户未初始化！");
            return false;
        }
        if (!isLoggedIn()) {
            listener.callback(3000, "用户未登录！");
            return false;
        }
        return true;
    }

    private void notifyLdBitDetails(DetailsResult result) {
        if (ldBitDetailsListeners != null) {
            for (LdBitDetailsListener listener : ldBitDetailsListeners) {
                // Null entries, which `getLdBitDetails` may queue, are skipped; the list is
                // emptied so the next call starts a new request.
                if (listener != null) {
                    listener.detailsInfo(result);
                }
            }
            ldBitDetailsListeners.clear();
        }
    }

    private void clearCache() {
        // Drops the per-user caches; the session, `imageList` and `userId` stay as they are.
        this.messageList = null;
        this.couponResult = null;
        detailsResult = null;
        packageList = null;
    }

    private static AccountManager instance;
    /**
     * Created by `connectOnlineNet`, and stopped there or by `logout`.
     */
    private GameNetClientBoot netClient;
    private Session session;
    /**
     * Kept by `handleLoginResult` and later told about logouts.
     */
    private LoginListener loginListener;
    /**
     * Uid of the last registered or logged-in user; a change of value triggers `clearCache` at
     * login.
     */
    private String userId;
    private DetailsResult detailsResult;
    private CouponResultInfo couponResult;

    /**
     * Synchronized lazy creation gives all callers the same instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }
}
