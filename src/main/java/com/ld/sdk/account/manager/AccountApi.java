/*
 * Builds and sends the account-service requests. Most public methods fill a parameter map.
 * buildSignedBody then merges in cached device and app fields, adds a timestamp and a signature,
 * and turns the map into a JSON body that is queued through enqueue or enqueueLogin. A second
 * group sends GET requests whose query string is built and signed by buildQueryString and
 * signParams, and hands back raw text through enqueueString. setAppConfig must run before the
 * first signed request, because the common fields are captured once and then reused. Login and
 * init calls are tracked by key so they can be cancelled, and a connect timeout on them switches
 * the shared loginService to another host and resends.
 */
package com.ld.sdk.account.manager;

import android.content.Context;

import com.brinonex.net.NetGatewayInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.core.util.Codec;
import com.ld.sdk.core.util.ParamHelper;
import com.ld.sdk.net.api.ApiService;
import com.ld.sdk.net.api.ServiceFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AccountApi {

    /**
     * Created lazily by getInstance without locking; the Context from the first call is the one
     * kept for every later request.
     */
    private static AccountApi instance = null;

    /**
     * Holds the latest call queued through enqueueLogin for each key (init, login, qrcode_login)
     * so cancelCall can reach it; newer calls replace older entries and nothing is ever removed.
     */
    private Map<String, Call> pendingCalls = new HashMap<>();

    private String gameId;
    private String channelId;
    private String pChannelId;
    /**
     * Device and app fields merged into every JSON body; filled on first use and then reused as
     * is, so values changed later through setAppConfig do not reach it.
     */
    private Map<String, String> commonParams;

    private String appKey;

    /**
     * Service used by every JSON request; enqueueLogin swaps it between the primary host and the
     * IP host, and the swap applies to all later requests, not only the resent one.
     */
    private ApiService loginService;
    /**
     * Created on the first QR-code login and reused after that.
     */
    private ApiService qrCodeService;

    /**
     * Scratch map shared by every buildSignedBody call; it is cleared at the start of each call,
     * and its sorted key order fixes the order in which fields are serialised for the signature.
     */
    private SortedMap<String, String> sortedParams = new TreeMap<>();

    protected Context context;


    /**
     * Returns the shared instance; once it exists, later Context arguments are ignored.
     */
    public static AccountApi getInstance(Context context){
        if (instance == null){
            instance = new AccountApi(context);
        }
        return instance;
    }

    protected AccountApi(Context context){
        this.context = context;
        loginService = ServiceFactory.getInstance().getService("login_host");
    }

    /**
     * 获取应用配置、初始化接口
     * @param callback
     */
    public void init(RequestCallback<ApiResponse<InitResult>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // An empty map still receives all common fields, a timestamp and a sign from
        // buildRequestBody.
        Call<ApiResponse<InitResult>> call = loginService.init(buildRequestBody(params));
        // Registered under "init" so it can be cancelled, and so that a connect timeout resends it
        // through init on the fallback host.
        enqueueLogin(call, callback, null, "init");
    }

    /**
     * 设置应用相关配置
     * @param gameId
     * @param channelId
     * @param pChannelId
     * @param appKey
     */
    public void setAppConfig(String gameId, String channelId, String pChannelId, String appKey){
        // gameId, channelId and pChannelId feed commonParams and the query-string requests, and
        // appKey feeds both signature schemes, so this must be called before any request is built.
        this.gameId = gameId;
        this.channelId = channelId;
        this.pChannelId = pChannelId;
        this.appKey = appKey;
    }

    /**
     * Removes any existing sign entry so the signature never covers itself, then digests the Gson
     * JSON of the map; since the map is sorted, {b=2, a=1} serialises as {"a":"1","b":"2"}. A null
     * digest gives an empty sign instead of an exception.
     */
    private String sign(SortedMap<String, String> params){
        params.remove("sign");
        String sign = Codec.digest(new Gson().toJson(params).getBytes());
        return sign != null ? sign.toUpperCase() : "";
    }

    /**
     * 收集通用数据，如设备信息、游戏包信息等
     * @param params
     * @param gameId
     */
    private RequestBody buildSignedBody(Map<String, String> params, String gameId){
        // Built once per instance; the size check also rebuilds it if it is ever found empty.
        if (commonParams == null || 0 == commonParams.size()) {
            commonParams = new HashMap<>();
            // 组合deviceId：设备号,设备厂商,机型,机器码
            String deviceId = DeviceInfo.getDeviceId(context) + "," + DeviceInfo.getManufacturer()
                    + "," + DeviceInfo.getModel()
                    + "," + DeviceInfo.getMachineId(context);

            commonParams.put("deviceid", deviceId);
            commonParams.put("gameid", this.gameId);
            commonParams.put("channelid", this.channelId);
            commonParams.put("pchannelid", this.pChannelId);
            commonParams.put("openid", DeviceInfo.getOpenId(context));
            commonParams.put("ismnq", String.valueOf(DeviceInfo.isEmulator(context)));
            commonParams.put("sv", "2410");
            commonParams.put("mnqver", DeviceInfo.getSystemVersion());
        }

        // Common fields overwrite any caller entry with the same key, so a gameid put by the
        // caller is lost here and only the explicit argument below can override it.
        params.putAll(commonParams);

        // Only receivePackage passes a non-empty gameId; buildRequestBody passes an empty string,
        // which leaves the configured gameid in place.
        if (gameId != null && !gameId.equals("")) {
            params.put("gameid", gameId);
        }

        ParamHelper.fillParams(params);

        // 设置时间戳
        params.put("timestamp", System.currentTimeMillis() + "");

        sortedParams.clear();
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> stringStringEntry : set) {
            String key = stringStringEntry.getKey();
            // Null values become empty strings in the signed copy only; params itself still holds
            // the nulls when it is turned into JSON.
            String value = stringStringEntry.getValue() == null ? "" : stringStringEntry.getValue().toString();
            sortedParams.put(key, value);
        }
        // 设置默认键值
        sortedParams.put("appkey", appKey);
        // The timestamp is part of the signed copy, so two calls with identical fields still
        // produce different signs.
        params.put("sign", sign(sortedParams));

        JSONObject json = new JSONObject(params);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    /**
     * Signs with the configured gameid; only a request that needs a different game id should call
     * buildSignedBody directly.
     */
    public RequestBody buildRequestBody(Map<String, String> params) {
        return buildSignedBody(params, "");
    }

    /**
     * 发送短信验证码接口
     * @param phone
     * @param smsType
     * @param uid
     * @param callback
     */
    public void sendSms(String phone, String smsType, String uid, RequestCallback<ApiResponse> callback){

        // As in the other wrapped methods, an exception while building or queueing is only
        // printed, and in that case the callback is never called.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("smstype", smsType);
            params.put("phone", phone);
            params.put("uid", uid);
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.sendSms(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 发送修改手机号短信验证码接口
     * @param phone
     * @param auth
     * @param callback
     */
    public void sendModifySms(String phone, String auth, RequestCallback<ApiResponse> callback) {

        try {
            Map<String, String> params = new HashMap<>();
            params.put("smstype","modifyphone");
            params.put("phone", phone);
            params.put("auth", auth);
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.sendModifySms(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 账号密码登录接口
     * @param info
     * @param callback
     */
    public void register(AccountInfo info, RequestCallback<LoginResultInfo> callback){

        // Not wrapped in try, so an exception while building the body reaches the caller; only the
        // password is passed through Codec.encode.
        Map<String, String> params = new HashMap<>();
        params.put("username", info.userName);
        params.put("auth", Codec.encode(info.password));
        RequestBody body = buildRequestBody(params);
        Call<LoginResultInfo> call = loginService.register(body);
        enqueue(call, callback);

    }

    /**
     * 按登录方式登录接口
     * @param info
     * @param callback
     */
    public void loginByToken(LoginInfo info, RequestCallback<LoginResultInfo> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("appid", info.appid);
        params.put("auth", info.auth);
        params.put("loginmode", info.loginmode);
        params.put("nickname", info.nickname);
        params.put("outopenid", info.outopenid);
        params.put("phone", info.phone);
        params.put("portraiturl", info.portraiturl);
        params.put("token", info.token);
        params.put("uid", info.uid);
        params.put("username", info.username);
        // 账号密码登录时加密密码
        if (info.loginmode.equals("username")) {
            params.put("auth", Codec.encode(info.password));
        }
        // newpwd is encoded for every login mode, not only for username logins.
        params.put("newpwd", Codec.encode(info.newpwd));

        Call<LoginResultInfo> call = loginService.login(buildRequestBody(params));
        // Registered under "login"; on a connect timeout the same info is resent through
        // loginByToken.
        enqueueLogin(call, callback, info, "login");

    }


    /**
     * 二维码扫描登录接口
     * @param info
     * @param callback
     */
    public void loginByQrCode(LoginInfo info, RequestCallback<LoginResultInfo> callback){
        Map<String, String> params = new HashMap<>();
        params.put("auth", info.auth);
        params.put("loginmode", info.loginmode);

        if (qrCodeService == null) {
            qrCodeService = ServiceFactory.getInstance().getService("qrcode_login_host");
        }
        Call<LoginResultInfo> call = qrCodeService.login(buildRequestBody(params));
        // Registered under "qrcode_login"; whether a timeout is retried is decided in enqueueLogin
        // from the request URL, not from this key.
        enqueueLogin(call, callback, info, "qrcode_login");
    }

    /**
     * 获取账号信息接口
     * @param uid
     * @param token
     * @param callback
     * @return
     */
    public String getAccountInfo(String uid, String token, RequestCallback<ApiResponse> callback) {

        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("token", token);
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.getAccountInfo(body);
            enqueue(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result arrives only through the callback; the return value is always null.
        return null;
    }

    /**
     * 绑定手机号接口
     * @param uid
     * @param phone
     * @param auth
     * @param callback
     */
    public void bindPhone(String uid, String phone, String auth, RequestCallback<ApiResponse> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("phone", phone);
            params.put("auth", auth);
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.bindPhone(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void changePhone(String uid, String token, String phone, String newPhone, String auth, RequestCallback<ApiResponse> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("phone", phone);
            params.put("auth", auth);
            params.put("newphone", newPhone);
            params.put("token", token);
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.changePhone(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the methods around it, this one has no try block, so a failure while building the
     * body reaches the caller.
     */
    public void resetPassword(String phone, String newPassword, String auth, RequestCallback<ApiResponse> callback){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("newpwd", Codec.encode(newPassword));
        params.put("auth", auth);
        RequestBody body = buildRequestBody(params);
        Call<ApiResponse> call = loginService.resetPassword(body);
        enqueue(call, callback);
    }

    public void changePassword(String uid, String token, String oldPassword, String newPassword, RequestCallback<ApiResponse> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("token", token);
            params.put("newpwd", Codec.encode(newPassword));
            params.put("oldpwd", Codec.encode(oldPassword));
            RequestBody body = buildRequestBody(params);
            Call<ApiResponse> call = loginService.changePassword(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public String verifyCardId(String uid, String cardId, String realName, RequestCallback<VerifyCardIdResultInfo> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("cardid", cardId); // 身份证号
            params.put("realname", realName); // 真实姓名
            RequestBody body = buildRequestBody(params);
            Call<VerifyCardIdResultInfo> call = loginService.verifyCardId(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public String queryPackages(String uid, String token, RequestCallback<PackageResultInfo> callback) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("token", token);
            RequestBody body = buildRequestBody(params);
            Call<PackageResultInfo> call = loginService.queryPackages(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public void receivePackage(String packageId, String gameId, String code, String uid, String token, RequestCallback<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("token", token);
            params.put("code", code);
            params.put("packageid", packageId);
            // Passes its own gameId, so the body's gameid and the signature use this package's
            // game; a null or empty gameId keeps the configured value.
            RequestBody body = buildSignedBody(params, gameId);
            Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> call = loginService.receivePackage(body);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getDetails(String uid, String token, RequestCallback<DetailsResult> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<DetailsResult> call = loginService.getDetails(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getLdBit(String uid, String token, RequestCallback<LdBitResultInfo> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<LdBitResultInfo> call = loginService.getLdBit(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The body carries only the common fields, the timestamp and the sign.
     */
    public void getConfig(RequestCallback<ApiResponse> callback){
        try {
            HashMap<String, String> params = new HashMap<>();
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse> call = loginService.getConfig(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getMessages(String uid, String token, RequestCallback<ApiResponse<List<AccountMsgInfo>>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<List<AccountMsgInfo>>> call = loginService.getMessages(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getCoupons(String uid, String token, RequestCallback<ApiResponse<CouponResultInfo>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<CouponResultInfo>> call = loginService.getCoupons(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getUsableCoupons(String uid, String token, RequestCallback<ApiResponse<CouponResultInfo>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<CouponResultInfo>> call = loginService.getUsableCoupons(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getNotices(String uid, String token, RequestCallback<ApiResponse<List<AccountMsgInfo>>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<List<AccountMsgInfo>>> call = loginService.getNotices(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getVipInfo(String uid, String token, RequestCallback<ApiResponse<VipInfo>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<VipInfo>> call = loginService.getVipInfo(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取网关信息
     * @param uid
     * @param token
     * @param callback
     */
    public void getGatewayInfo(String uid, String token, RequestCallback<ApiResponse<NetGatewayInfo>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid);
            RequestBody rb = buildRequestBody(params);
            Call<ApiResponse<NetGatewayInfo>> call = loginService.getGatewayInfo(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportRoleInfo(String uid, String token, GameInfo gameInfo, RequestCallback<ApiResponse> callback){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("token", token);
            map.put("level", gameInfo.level);
            map.put("roleid", gameInfo.roleId);
            map.put("rolename", gameInfo.roleName);
            map.put("partyname", gameInfo.partyName);
            map.put("serverid", gameInfo.serverId);
            map.put("money", gameInfo.money);
            map.put("servername", gameInfo.serverName);
            map.put("roletype", gameInfo.roleType);
            // The numeric fields are turned into strings by concatenation and sent as decimal
            // text.
            map.put("viplevel", gameInfo.vipLevel + "");
            map.put("powernum", gameInfo.powerNum + "");

            RequestBody rb = buildRequestBody(map);

            Call<ApiResponse> call = loginService.reportRoleInfo(rb);
            enqueue(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询预约信息
     * @param uid
     * @param token
     * @param callback 查询结果
     */
    public void queryReservations(String uid, String token, MessageCallback callback){
        try {
            // These requests skip buildSignedBody, so the app and device fields they need are
            // added by hand, and the user id is sent as useruid.
            Map<String, String> params = new HashMap<>();
            params.put("action", "app_reser_list_useruid");
            params.put("gameid", gameId);
            params.put("channelid", channelId);
            params.put("pchannelid", pChannelId);
            params.put("token", token);
            params.put("useruid", uid);
            params.put("ismnq", String.valueOf(DeviceInfo.isEmulator(context)));

            String query = buildQueryString(params);
            // A relative path plus the signed query string, resolved against the data_host
            // service; the reply comes back as raw text.
            Call<ResponseBody> call = ServiceFactory.getInstance().getService("data_host").queryReservations("app/reservations?" + query);
            enqueueString(call, callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void queryPhoneStore(MessageCallback callback){
        // Fetches the configured phone-store URL exactly as it is, with no parameters and no
        // signing.
        Call<ResponseBody> call = ServiceFactory.getInstance().getService("welfare_host").fetch(ServerConfig.getInstance().getPhoneStoreUrl());
        enqueueString(call, callback);
    }

    public void queryGameInfo(int gameId, MessageCallback callback){
        // Uses the int argument rather than the configured gameId field, and the URL is not
        // signed.
        String url = ServerConfig.getInstance().getAppstoreUrl() + "menu_manager?action=game_info&gameid=" + gameId;
        Call<ResponseBody> call = ServiceFactory.getInstance().getService("welfare_host").fetch(url);
        enqueueString(call, callback);
    }

    public void reportFunnel(String index, String step, MessageCallback callback){


        Map<String, String> requestParams = new HashMap<>();

        // Seconds since the epoch here, whereas the signed JSON bodies use milliseconds.
        long time = System.currentTimeMillis() / 1000;
        String packet = "ldsdk";
        requestParams.put("pname", packet);
        requestParams.put("eindex", index);
        requestParams.put("step", step);
        // The configured game, channel and parent channel ids are sent under this service's own
        // field names: aid, packagename and menu_index.
        requestParams.put("aid", this.gameId);
        requestParams.put("packagename", this.channelId);
        requestParams.put("menu_index", this.pChannelId);
        requestParams.put("versioncode", "2410");

        String device_id = DeviceInfo.getDeviceId(context);
        String mac = DeviceInfo.getMacAddress(context);
        String openid = DeviceInfo.getOpenId(context);
        String version = DeviceInfo.getSystemVersion();
        requestParams.put("mac", mac);
        requestParams.put("openid", openid);
        requestParams.put("version", version);
        // The device id is sent as imei, whichever source DeviceInfo actually took it from.
        requestParams.put("imei", device_id);
        requestParams.put("time", time + "");

        String query = buildQueryString(requestParams);
        Call<ResponseBody> call = ServiceFactory.getInstance().getService("funnel_host").reportFunnel("stats/funnel?" + query);
        enqueueString(call, callback);
    }

    public void syncUser(String loginuid, String username, String nickname, String avatar, String loginToken, MessageCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("channelid", channelId);
        // A fixed gameid is sent here in place of the configured one.
        params.put("gameid", "8888");
        params.put("pchannelid", pChannelId);
        params.put("uid", loginuid);
        params.put("uname", username);
        params.put("nickname", nickname);
        params.put("portrait", avatar);
        params.put("token", loginToken);
        params.put("ismnq", String.valueOf(DeviceInfo.isEmulator(context)));

        String query = buildQueryString(params);

        Call<ResponseBody> call = ServiceFactory.getInstance().getService("sync_host").syncUser("user/sync?" + query);
        enqueueString(call, callback);

    }

    /**
     * Walks the keys in HashMap order, which is unspecified, so field order in the URL can vary;
     * only the signature sorts its keys. Null and empty values are left out of both the query and
     * the signature, so {uid=5, token=""} gives "uid=5&sign=...".
     */
    private String buildQueryString(Map<String, String> params) {

        StringBuilder sb = new StringBuilder();

        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                continue;
            }
            sb.append(key);
            sb.append("=");
            sb.append(URLEncoder.encode(value));
            sb.append("&");
        }
        // sign is always appended last, even when every value was skipped.
        sb.append("sign=").append(signParams(params));

        return sb.toString();
    }

    /**
     * Joins key=encodedValue& for each non-empty value in sorted key order and ends with
     * key=appKey, so {uid=5, gameid=3} digests "gameid=3&uid=5&key=<appKey>". Unlike sign, the
     * digest is returned as it is, with no upper-casing.
     */
    private String signParams(Map<String, String> requestData) {
        Set<String> keySet = requestData.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);
        StringBuilder paramsBuilder = new StringBuilder();
        for (int j = 0; j < keyList.size(); j++) {
            String key = keyList.get(j);
            String val = requestData.get(key);
            if (val != null && !val.equals("")) {
                paramsBuilder.append(key).append("=").append(URLEncoder.encode(val)).append("&");
            }
        }
        paramsBuilder.append("key=").append(appKey);
        return Codec.digest(paramsBuilder.toString().getBytes());
    }

    private void enqueueString(Call<ResponseBody> call, final MessageCallback callback){
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onMessage("");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    // Only a status of exactly 200 counts as success; any other status, a network
                    // failure or an unreadable body all reach the callback as an empty string, and
                    // callers cannot tell these cases apart.
                    if(response.code() == HttpURLConnection.HTTP_OK) { // 200
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        callback.onMessage(response.body().string());
                    } else {
                        callback.onMessage("");
                    }

                } catch (IOException e) {
                    callback.onMessage("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A raw Call lets one helper serve every response type. Both a network failure and any non-2xx
     * status reach the callback as null, because Retrofit leaves body() null for unsuccessful
     * responses.
     */
    private <T> void enqueue(Call call, final RequestCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.callback(null);
            }

            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                callback.callback(response.body());
            }
        });
    }

    /**
     * Only calls queued through enqueueLogin are found here; an unknown key is ignored.
     */
    public void cancelCall(String key) {
        Call call = pendingCalls.get(key);
        if (call != null) {
            call.cancel();
        }
    }

    private <T> void enqueueLogin(Call call, final RequestCallback<T> callback, final LoginInfo info, final String key) {

        // A newer call under the same key replaces the older entry, so only the latest call can be
        // cancelled.
        pendingCalls.put(key, call);

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                if (response != null) {
                    callback.callback(response.body());
                } else {
                    callback.callback(null);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {

                // A null Throwable skips both the retry and the host reset and simply reports
                // null.
                if (t != null) {
                    String msg = t.toString();
                    // 主域名连接超时时改用IP地址重试
                    if ((msg.contains("connect time out") || msg.contains("connect timed out")) && call.request().url().toString().contains(ServerConfig.getInstance().getLdApiUrl())) {
                        loginService = ServiceFactory.getInstance().getService("login_ip_host");
                        // A URL containing /login is resent through loginByToken with the saved
                        // info; any other URL is resent through init.
                        if (call.request().url().toString().contains("/login")) {
                            loginByToken(info, (RequestCallback) callback);
                        } else {
                            init((RequestCallback) callback);
                        }
                        // Returning here leaves the caller's callback to be answered by the resent
                        // request instead of reporting null now.
                        return;
                    }

                    // Any other failure restores the primary host for later requests.
                    loginService = ServiceFactory.getInstance().getService("login_host");
                }

                callback.callback(null);
            }
        });


    }
}
