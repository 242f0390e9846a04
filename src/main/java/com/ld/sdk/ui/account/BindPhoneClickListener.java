/*
 * A click listener that forwards every click to submitBind on the BindPhoneView it was built with.
 */
package com.ld.sdk.ui.account;

import android.view.View;

class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneView bindPhoneView;

    BindPhoneClickListener(BindPhoneView bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
    }

    /**
     * Any click on this view submits the bind on BindPhoneView.
     */
    @Override
    public void onClick(View view) {
        this.bindPhoneView.submitBind();
    }
}
