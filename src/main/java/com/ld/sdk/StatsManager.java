/*
 * Singleton that passes init, user info, charge and exit events to an optional SdkCallback
 * delegate. Each method does nothing when the delegate is null, so calls are safe to make without
 * one.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.callback.ChargeInfo;
import com.ld.sdk.callback.SdkCallback;
import com.ld.sdk.callback.UserInfo;

public class StatsManager {
    private static StatsManager instance;
    private SdkCallback delegate = null;

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public void onInit(Context context) {
        if (delegate != null) {
            delegate.onInit(context);
        }
    }

    public void setCallback(UserInfo userInfo) {
        if (delegate != null) {
            delegate.onUserInfo(userInfo);
        }
    }

    /**
     * Returns true when there was no delegate to call, and false after the delegate handled the
     * charge info.
     */
    public boolean start(Context context, ChargeInfo chargeInfo) {
        if (delegate != null) {
            delegate.onResult(context, chargeInfo);
        }
        return delegate == null;
    }

    public void stop(Context context) {
        if (delegate != null) {
            delegate.onExit(context);
        }
    }
}
