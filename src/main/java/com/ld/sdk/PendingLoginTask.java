/*
 * Captures an activity and a result listener so that the owner's showDialog can run later as a
 * Runnable.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.manager.ResultListener;

/**
 * 执行 showDialog 的任务
 *
 */
class PendingLoginTask implements Runnable {
    final LdSdkImpl owner;
    final Activity activity;
    final ResultListener loginCallback;

    PendingLoginTask(LdSdkImpl owner, Activity activity, ResultListener loginCallback) {
        this.owner = owner;
        this.activity = activity;
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // Runs with the values fixed at construction, not the owner's current activity.
        owner.showDialog(activity, loginCallback);
    }
}
