/*
 * Cancel button listener for the ID card verification dialog. A click reports code 3, an empty
 * message and false to the callback, then dismisses the helper; the callback is told before the
 * dialog closes.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

import com.ld.sdk.account.manager.CodeCallback;

class CancelClickListener implements View.OnClickListener {
    final IdCardVerifyDialogHelper helper;
    final CodeCallback callback;

    CancelClickListener(IdCardVerifyDialogHelper idCardVerifyDialogHelper, CodeCallback codeCallback) {
        this.helper = idCardVerifyDialogHelper;
        this.callback = codeCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.onResult(3, "", false);
        this.helper.dismiss();
    }
}
