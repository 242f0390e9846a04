/*
 * Confirm handler for a simple alert: on confirm it reports code -1 with empty strings, and passes
 * the alert message as the last argument.
 */
package com.ld.sdk;

import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.ui.dialog.ConfirmListener;

final class CancelCallbackTask implements ConfirmListener {
    final SessionCallback callback;
    final String tag;

    CancelCallbackTask(SessionCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onConfirm() {
        callback.callback(-1, "", "", "", tag);
    }
}
