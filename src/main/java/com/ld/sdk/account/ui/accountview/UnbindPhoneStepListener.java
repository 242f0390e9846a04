/*
 * Picks which code to request with the same test as the next button. A bound phone with the label
 * "下一步" requests the unbind code; anything else requests a verification code.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

class UnbindPhoneStepListener implements View.OnClickListener {

    final UnbindPhoneView unbindView;

    final Activity activity;

    UnbindPhoneStepListener(UnbindPhoneView view, Activity activity) {
        this.unbindView = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.unbindView.hasBoundPhone && this.unbindView.nextButton.getText().toString().equals("下一步")) {
            this.unbindView.requestUnbindCode(this.activity);
        } else {
            this.unbindView.requestVerifyCode(this.activity);
        }
    }

}
