/*
 * Finishes a password change request. The dialog is dismissed, code 1000 triggers the view's click
 * listener, and the message is shown as a toast for every code.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Dialog;
import android.view.View;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.util.ToastUtil;

class ModifyPwdSuccessCallback implements RequestListener {

    final PhoneModifyPwdView pwdView;

    final Dialog dialog;

    ModifyPwdSuccessCallback(PhoneModifyPwdView view, Dialog dialog) {
        this.pwdView = view;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            // A new view tagged 13000 stands in for a click on the view's shared click listener.
            View v = new View(this.pwdView.activity);
            v.setTag(13000);
            this.pwdView.clickListener.onClick(v);
        }
        ToastUtil.showToast(this.pwdView.activity, message);
    }

}
