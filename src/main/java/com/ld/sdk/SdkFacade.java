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
 * Process-wide holder of the one SdkPlatform in use. Every method except init, startCharge and
 * checkRealName does nothing while no platform is set.
 */
public class SdkFacade {

    private static SdkFacade instance;
    private SdkPlatform sdk;

    private SdkFacade() {
    }

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized SdkFacade getInstance() {
        if (instance == null) {
            instance = new SdkFacade();
        }
        return instance;
    }

    public void showBindPhone() {
        if (this.sdk != null) {
            this.sdk.showBindPhone();
        }
    }

    public void login(Activity activity, AccountCallback callback) {
        if (this.sdk != null) {
            this.sdk.login(activity, false, callback);
        }
    }

    public void dismissRealNameDialog() {
        if (this.sdk != null) {
            this.sdk.dismissRealNameDialog();
        }
    }

    public void pay(Activity activity, PayInfo payInfo, SessionCallback callback) {
        if (this.sdk != null) {
            this.sdk.pay(activity, payInfo, callback);
        }
    }

    /**
     * Runs only once per platform: a later call returns early and ignores its arguments until
     * release() clears the platform. If the plugin config does not load, or creating the plugin
     * throws, LdSdkImpl is used instead, so sdk is never null at the init call.
     */
    public void init(Activity activity, InitParams params, ResultCallback callback) {
        if (this.sdk != null) {
            return;
        }
        try {
            if (PluginConfigLoader.getInstance().loadConfig(activity)) {
                this.sdk = (SdkPlatform) PluginConfigLoader.getInstance().createPlugin(activity);
            }
        } catch (Exception er) {
            er.printStackTrace();
            this.sdk = null;
        }
        if (this.sdk == null) {
            this.sdk = new LdSdkImpl();
        }
        this.sdk.init(activity, params, callback);
    }

    public void showExitDialog(Activity activity, ResultListener listener) {
        if (this.sdk != null) {
            this.sdk.showExitDialog(activity, listener);
        }
    }

    public void checkRealName(CodeCallback callback) {
        this.sdk.checkRealName(callback);
    }

    /**
     * Static, and always goes to LdSdkImpl, whichever platform init chose.
     */
    public static void startCharge(Activity activity, String gameId, String channel, String sunChannel, String appSecret, String username, String token, PayInfo payInfo, SessionCallback callback) {
        LdSdkImpl.startCharge(activity, gameId, channel, sunChannel, appSecret, username, token, payInfo, callback);
    }

    public void submitRoleInfo(Context context, RoleInfo roleInfo, StatusCallback callback) {
        if (this.sdk != null) {
            this.sdk.submitRoleInfo(context, roleInfo, callback);
        }
    }

    public RealNameInfo getRealNameInfo() {
        if (this.sdk != null) {
            return this.sdk.getRealNameInfo();
        }
        return null;
    }

    public String getSecret() {
        // Returns an empty string, never null, while no platform is set.
        return this.sdk == null ? "" : this.sdk.getAppSecret();
    }

    /**
     * Calls the platform's release with the context and then drops it, so the next init() builds a
     * new platform.
     */
    public void release(Context context) {
        if (this.sdk != null) {
            this.sdk.release(context);
            this.sdk = null;
        }
    }

    /**
     * Same call as showFloatWindow, differing only in the false flag.
     */
    public void hideFloatWindow(Activity activity) {
        if (this.sdk != null) {
            this.sdk.showFloatWindow(activity, false);
        }
    }

    public void showFloatWindow(Activity activity) {
        if (this.sdk != null) {
            this.sdk.showFloatWindow(activity, true);
        }
    }
}
