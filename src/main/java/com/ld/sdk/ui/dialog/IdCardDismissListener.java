/*
 * Runs when the real-name dialog closes. It always tells the callback true, and after a successful
 * verification it may pass a synthetic click to the caller's listener.
 */
package com.ld.sdk.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

class IdCardDismissListener implements DialogInterface.OnDismissListener {

    final IdCardVerifyDialog owner;
    final BooleanCallback callback;
    final int verifyType;
    final Activity activity;
    final View.OnClickListener clickListener;

    IdCardDismissListener(IdCardVerifyDialog owner, BooleanCallback callback, int verifyType,
                          Activity activity, View.OnClickListener clickListener) {
        this.owner = owner;
        this.callback = callback;
        this.verifyType = verifyType;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onResult(true);
        }
        // NameVerifyResultCallback sets verified before dismissing. A close through the icon
        // leaves it false and skips this block.
        if (this.owner.verified) {
            if (verifyType == 1) {
                // 构造一个 tag 为 80 的视图，模拟点击交给外部监听处理
                View v = new View(activity);
                v.setTag(Integer.valueOf(80));
                v.setOnClickListener(clickListener);
                v.performClick();
            }
            // Calling dismiss again from inside onDismiss has no further effect on a dialog that
            // is already closed.
            owner.dismissDialog();
        }
    }
}
