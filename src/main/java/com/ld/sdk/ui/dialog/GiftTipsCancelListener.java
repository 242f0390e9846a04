/*
 * Cancel-button handler that closes its GiftTipsDialog and reports false to the dialog's callback,
 * if one is set.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class GiftTipsCancelListener implements View.OnClickListener {

    final GiftTipsDialog dialog;

    GiftTipsCancelListener(GiftTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.finishWithResult(false);
    }
}
