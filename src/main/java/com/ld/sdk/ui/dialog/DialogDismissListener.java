/*
 * Dismiss listener for MessageDialog that hands the dialog's closedWithoutAction flag to an
 * optional BooleanCallback. A null callback makes the dismissal silent.
 */
package com.ld.sdk.ui.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MessageDialog messageDialog;
    final BooleanCallback callback;

    DialogDismissListener(MessageDialog messageDialog, BooleanCallback booleanCallback) {
        this.messageDialog = messageDialog;
        this.callback = booleanCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.callback != null) {
            // The flag is read at dismiss time, so it shows whether MessageItemCallback cleared it
            // first.
            this.callback.onResult(this.messageDialog.closedWithoutAction);
        }
    }
}
