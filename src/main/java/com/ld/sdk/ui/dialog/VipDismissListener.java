/*
 * Dismiss listener for VipNoticeDialog that hands the dialog's closedWithoutAction flag to an
 * optional BooleanCallback. The flag is false after the privilege button and true after any other
 * dismissal.
 */
package com.ld.sdk.ui.dialog;

import android.content.DialogInterface;

class VipDismissListener implements DialogInterface.OnDismissListener {
    final VipNoticeDialog vipNoticeDialog;
    final BooleanCallback callback;

    VipDismissListener(VipNoticeDialog vipNoticeDialog, BooleanCallback booleanCallback) {
        this.vipNoticeDialog = vipNoticeDialog;
        this.callback = booleanCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.callback != null) {
            this.callback.onResult(this.vipNoticeDialog.closedWithoutAction);
        }
    }
}
