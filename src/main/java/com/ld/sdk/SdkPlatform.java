package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.manager.AccountCallback;
import com.ld.sdk.account.manager.CodeCallback;
import com.ld.sdk.account.manager.ResultCallback;
import com.ld.sdk.account.manager.ResultListener;
import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.account.manager.StatusCallback;

/**
 * Contract an SDK platform implements: init, login, float window, account listener, logout, pay,
 * account binding and destroy.
 */
public interface SdkPlatform {
    void init(Context context);

    void initWithCallback(Context context, RoleInfo roleInfo, StatusCallback listener);

    void openLogin(Activity activity, ResultListener listener);

    void loginWithCallback(Activity activity, boolean enabled, AccountCallback callback);

    void showFloatWindow(Activity activity, boolean show);

    void destroy();

    void setAccountListener(CodeCallback callback);

    void logout();

    String getPlatformName();

    RealNameInfo getPlatformInfo();

    void pay(Activity activity, InitParams params, ResultCallback callback);

    void bindAccount(Activity activity, PayInfo payInfo, SessionCallback callback);
}
