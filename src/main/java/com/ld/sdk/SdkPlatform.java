/*
 * Only getAppSecret and getRealNameInfo return data directly. Results of init, login, pay,
 * real-name checks, role submission and the exit dialog come back through callback parameters.
 * release, showFloatWindow, dismissRealNameDialog and showBindPhone take no callback.
 */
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
 * Contract an SDK platform implements: init, login, float window, real-name check, bind phone,
 * role info, pay and release.
 */
public interface SdkPlatform {
    void release(Context context);

    void submitRoleInfo(Context context, RoleInfo roleInfo, StatusCallback listener);

    void showExitDialog(Activity activity, ResultListener listener);

    void login(Activity activity, boolean showClose, AccountCallback callback);

    void showFloatWindow(Activity activity, boolean show);

    void dismissRealNameDialog();

    void checkRealName(CodeCallback callback);

    void showBindPhone();

    String getAppSecret();

    RealNameInfo getRealNameInfo();

    void init(Activity activity, InitParams params, ResultCallback callback);

    void pay(Activity activity, PayInfo payInfo, SessionCallback callback);
}
