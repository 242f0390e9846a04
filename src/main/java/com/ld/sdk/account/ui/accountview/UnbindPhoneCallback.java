/*
 * Closes the dialog on any result, then lets VerifyCodeHelper.handleSuccessWithClick handle the
 * code, message and click listener; only when it returns true is setEditText(false) called on the
 * phone view.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.VerifyCodeHelper;
import com.ld.sdk.account.listener.RequestListener;

class UnbindPhoneCallback implements RequestListener {

    final UnbindPhoneView phoneView;
    final Dialog dialog;
    final Activity activity;
    final View.OnClickListener listener;

    UnbindPhoneCallback(UnbindPhoneView phoneView, Dialog dialog, Activity activity,
                        View.OnClickListener clickListener)
    {
        this.phoneView = phoneView;
        this.dialog = dialog;
        this.activity = activity;
        this.listener = clickListener;
    }

    @Override
    public void callback(int code, String message)
    {
        dialog.dismiss();
        // The helper's boolean return is the only success signal used here; the code itself is not
        // checked in this class.
        if( VerifyCodeHelper.handleSuccessWithClick(activity, code, message, listener ) ) {
            phoneView.setEditText(false);
        }
    }
}
