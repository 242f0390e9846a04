/*
 * Callback interface with four hooks: init, user info, a charge result, and exit, each given a
 * Context or a data object.
 */
package com.ld.sdk.callback;

import android.content.Context;

public interface SdkCallback {

	public void onInit(Context activity);

	public void onUserInfo(UserInfo userInfo);

	public void onResult(Context context, ChargeInfo chargeInfo);

	public void onExit(Context context);

}
