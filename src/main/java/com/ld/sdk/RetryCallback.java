/*
 * Runs the real-name check once the game init callback fires, whatever boolean it receives.
 */
package com.ld.sdk;

import com.ld.sdk.ui.dialog.BooleanCallback;

class RetryCallback implements BooleanCallback {
    final ExitCheckCallback owner;

    RetryCallback(ExitCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean done) {
        owner.owner.checkRealNameStatus();
    }
}
