/*
 * On true it checks real-name status at once. On false it registers a RetryCallback as the game
 * init callback, so the check runs when that callback fires.
 */
package com.ld.sdk;

import com.ld.sdk.ui.dialog.BooleanCallback;

/**
 * 结果为 false 时，先等待 LdSdkManager 的回调，再检查实名状态
 *
 */
class ExitCheckCallback implements BooleanCallback {
    final LdSdkImpl owner;

    ExitCheckCallback(LdSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean done) {
        if (!done) {
            LdSdkManager.getInstance().setGameInitCallback(new RetryCallback(this));
        } else {
            owner.checkRealNameStatus();
        }
    }
}
