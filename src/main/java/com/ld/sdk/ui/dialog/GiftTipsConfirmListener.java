/*
 * Confirm-button handler that closes its GiftTipsDialog and reports true to the dialog's callback,
 * if one is set.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class GiftTipsConfirmListener implements View.OnClickListener {

    final GiftTipsDialog dialog;

    GiftTipsConfirmListener(GiftTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.finishWithResult(true);
    }
}
