/*
 * Declares the HTTP endpoints as a Retrofit interface. Each POST path is resolved against the base
 * URL of the ApiService instance that ServiceFactory built, takes a prebuilt RequestBody, and has
 * its JSON reply converted by Gson into the declared type. The GET methods carry their own URL and
 * return the raw ResponseBody for the caller to read. A request is sent only when the returned
 * Call is executed or enqueued.
 */
package com.ld.sdk.net.api;

import com.brinonex.net.NetGatewayInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.VipInfo;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST("sdk/init")
    Call<ApiResponse<InitResult>> init(@Body RequestBody body);

    @POST("sdk/config")
    Call<ApiResponse> getConfig(@Body RequestBody body);

    /**
     * Register and login parse into LoginResultInfo directly, not into an ApiResponse wrapper.
     */
    @POST("user/register")
    Call<LoginResultInfo> register(@Body RequestBody body);

    @POST("user/login")
    Call<LoginResultInfo> login(@Body RequestBody body);

    @POST("user/sms")
    Call<ApiResponse> sendSms(@Body RequestBody body);

    @POST("user/modifysms")
    Call<ApiResponse> sendModifySms(@Body RequestBody body);

    @POST("user/info")
    Call<ApiResponse> getAccountInfo(@Body RequestBody body);

    @POST("user/bindphone")
    Call<ApiResponse> bindPhone(@Body RequestBody body);

    @POST("user/changephone")
    Call<ApiResponse> changePhone(@Body RequestBody body);

    @POST("user/resetpwd")
    Call<ApiResponse> resetPassword(@Body RequestBody body);

    @POST("user/changepwd")
    Call<ApiResponse> changePassword(@Body RequestBody body);

    @POST("user/realname")
    Call<VerifyCardIdResultInfo> verifyCardId(@Body RequestBody body);

    @POST("game/role")
    Call<ApiResponse> reportRoleInfo(@Body RequestBody body);

    @POST("gift/list")
    Call<PackageResultInfo> queryPackages(@Body RequestBody body);

    /**
     * The reply's data is a list of received gift entries, typed with PackageResultInfo's nested
     * ReceivedlistBean.
     */
    @POST("gift/receive")
    Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> receivePackage(@Body RequestBody body);

    @POST("ldbit/bills")
    Call<DetailsResult> getDetails(@Body RequestBody body);

    @POST("ldbit/info")
    Call<LdBitResultInfo> getLdBit(@Body RequestBody body);

    /**
     * Messages and notices both use AccountMsgInfo as the list element type.
     */
    @POST("msg/list")
    Call<ApiResponse<List<AccountMsgInfo>>> getMessages(@Body RequestBody body);

    @POST("msg/notices")
    Call<ApiResponse<List<AccountMsgInfo>>> getNotices(@Body RequestBody body);

    @POST("coupon/list")
    Call<ApiResponse<CouponResultInfo>> getCoupons(@Body RequestBody body);

    @POST("coupon/usable")
    Call<ApiResponse<CouponResultInfo>> getUsableCoupons(@Body RequestBody body);

    @POST("vip/info")
    Call<ApiResponse<VipInfo>> getVipInfo(@Body RequestBody body);

    @POST("gateway/info")
    Call<ApiResponse<NetGatewayInfo>> getGatewayInfo(@Body RequestBody body);

    @GET
    Call<ResponseBody> fetch(@Url String url);

    @GET
    Call<ResponseBody> queryReservations(@Url String url);

    @GET
    Call<ResponseBody> reportFunnel(@Url String url);

    @GET
    Call<ResponseBody> syncUser(@Url String url);
}
