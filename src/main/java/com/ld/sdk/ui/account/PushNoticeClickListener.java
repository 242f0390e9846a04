package com.ld.sdk.ui.account;

import android.view.View;

class PushNoticeClickListener implements View.OnClickListener {
    final BindPhoneView bindPhoneView;

    PushNoticeClickListener(BindPhoneView bindPhoneView) {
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
