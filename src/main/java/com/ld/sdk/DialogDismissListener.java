package com.ld.sdk;

import android.content.DialogInterface;

/**
 * 用户中心对话框关闭时的处理
 *
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogTask owner;

    DialogDismissListener(ShowDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog shows the float window, then passes false to the init callback if one is
        // set.
        SdkFacade.getInstance().showFloatWindow(owner.owner.activity);
        if (owner.owner.gameInitCallback != null) {
            owner.owner.gameInitCallback.onResult(false);
        }
    }
}
