/*
 * Click handler for the next button. While a phone is bound and the button reads "下一步", it runs
 * unbindPhone; in every other case it runs bindNewPhone, passing on the activity and the forwarded
 * listener.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

class UnbindPhoneNextListener implements View.OnClickListener {

    final UnbindPhoneView unbindView;

    final Activity activity;

    final View.OnClickListener listener;

    UnbindPhoneNextListener(UnbindPhoneView view, Activity activity, View.OnClickListener listener) {
        this.unbindView = view;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The button's label picks the step, so changing that label elsewhere changes which branch
        // runs.
        if (this.unbindView.hasBoundPhone && this.unbindView.nextButton.getText().toString().equals("下一步")) {
            this.unbindView.unbindPhone(this.activity, listener);
        } else {
            this.unbindView.bindNewPhone(this.activity,listener);
        }
    }

}
