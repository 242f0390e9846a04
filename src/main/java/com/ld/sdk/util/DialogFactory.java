/*
 * Creates and shows loading dialogs and remembers the most recent one in a static field, so
 * dismissLoading can close it for its owner activity. Every create variant goes through
 * createLoadingDialog. The exit dialog is shown separately and is not tracked.
 */
package com.ld.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ld.sdk.ui.dialog.TipsDialog;

public class DialogFactory {
    private static Dialog loadingDialog;

    public static Dialog createLoadingDialog(Activity activity, String msg, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(activity, 0.6f);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setOwnerActivity(activity);
        dialog.show();
        dialog.startAnimation();
        // Only the newest dialog is tracked. An earlier dialog that is still showing can no longer
        // be closed through dismissLoading.
        loadingDialog = dialog;
        return dialog;
    }

    public static Dialog createDialog(Activity activity, String msg, boolean cancelable) {
        return createLoadingDialog(activity, msg, cancelable);
    }

    public static Dialog create(Activity activity, String msg, boolean cancelable) {
        return createLoadingDialog(activity, msg, cancelable);
    }

    public static Dialog createProgressDialog(Activity activity, String msg, boolean cancelable) {
        return createLoadingDialog(activity, msg, cancelable);
    }

    /**
     * 关闭该页面上的等待框
     */
    public static void dismissLoading(Context context) {
        // Closes the dialog only if it belongs to this exact activity, then clears the field. A
        // dialog owned by another activity stays untouched.
        if (loadingDialog != null && loadingDialog.getOwnerActivity() == context) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public static TipsDialog createExitDialog(Activity activity) {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        return dialog;
    }
}
