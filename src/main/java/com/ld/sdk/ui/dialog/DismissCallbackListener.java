/*
 * Dismiss listener that passes the owning CouponDialog's autoClose flag, as read at the moment of
 * closing, to a boolean callback.
 */
package com.ld.sdk.ui.dialog;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {

    final CouponDialog owner;
    final BooleanCallback callback;

    DismissCallbackListener(CouponDialog owner, BooleanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null callback makes dismissal silent.
        if (callback != null) {
            callback.onResult(this.owner.autoClose);
        }

    }
}
