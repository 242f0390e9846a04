/*
 * Close-icon handler that dismisses the verification dialog while leaving verified false.
 */
package com.ld.sdk.ui.dialog;

import android.view.View;

class IdCardCloseListener implements View.OnClickListener {

    final IdCardVerifyDialog owner;

    IdCardCloseListener(IdCardVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissDialog();
    }
}
