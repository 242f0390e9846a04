/*
 * Click handler that starts a charge on LDBitChargeView, passing the activity captured at
 * construction rather than anything from the clicked view.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

class LdBitChargeClickListener implements View.OnClickListener {

    final LDBitChargeView chargeView;

    final Activity activity;

    LdBitChargeClickListener(LDBitChargeView view, Activity activity) {
        this.chargeView = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.chargeView.charge(this.activity);
    }

}
