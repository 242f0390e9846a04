/*
 * Picks the next step of a login once plugin info arrives, after the first login host was not
 * found. With code 1, the login intent is pointed at the second host package. If that package is
 * missing, the install dialog opens with the download URL. If isUpdate is 1, the installed
 * versionCode is compared with version_code: an older install gets the update dialog, and
 * otherwise the activity is launched. With any other code, the activity is launched only if the
 * second host resolves; if not, a toast is shown.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.util.ToastUtil;

import java.util.List;

class PluginInfoCallback implements LDQInfoListener {
    final LoginManager owner;
    final Intent loginIntent;
    final Activity activity;

    PluginInfoCallback(LoginManager loginManager, Intent intent, Activity activity2) {
        this.owner = loginManager;
        this.loginIntent = intent;
        this.activity = activity2;
    }

    public void callback(LDQInfoResult result) {
        if (result.code == 1) {
            this.loginIntent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.loginIntent, 0) == null) {
                this.owner.showInstallDialog(result.download_url, false);
            } else if (result.isUpdate == 1) {
                // If no installed package has the matching name, the loop ends without showing a
                // dialog or launching.
                List<PackageInfo> packages = this.activity.getPackageManager().getInstalledPackages(0);
                for (PackageInfo info : packages) {
                    if (info.packageName.equals("com.ld.phonestore")) {
                        // Example: installed versionCode 5 and version_code 6 give the update
                        // dialog; 6 against 6 launches login.
                        if (info.versionCode < result.version_code) {
                            this.owner.showInstallDialog(result.download_url, true);
                            return;
                        } else {
                            this.owner.startLoginActivity(this.loginIntent);
                            return;
                        }
                    }
                }
            } else {
                this.owner.startLoginActivity(this.loginIntent);
            }
        } else {
            this.loginIntent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.loginIntent, 0) != null) {
                this.owner.startLoginActivity(this.loginIntent);
            } else {
                ToastUtil.show(this.activity, "获取登录插件信息失败！");
            }
        }
    }
}
