/*
 * Closes the dialog, then on code 1000 passes a temporary View tagged 13000 to the supplied click
 * listener, and shows the message as a toast for every code.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class ResultToastCallback implements RequestListener {

    final Dialog dialog;
    final Activity activity;
    final View.OnClickListener listener;

    /**
     * The UnbindPhoneView argument is accepted but not stored; only the dialog, activity and
     * listener are used.
     */
    ResultToastCallback(UnbindPhoneView phoneView, Dialog dialog, Activity activity,
                        View.OnClickListener clickListener)
    {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = clickListener;
    }

    @Override
    public void callback(int code, String message)
    {
        // Dismissal comes first, so the dialog closes on failures too.
        dialog.dismiss();
        if (code == 1000) {
            View temp = new View(activity);
            temp.setTag(13000);
            listener.onClick(temp);
        }
        ToastUtil.show(activity, message);
    }
}
