/*
 * After a charge, code 0 adds the PayInfo amount to the view's balance and shows the new total.
 * Any other code changes nothing.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.PayInfo;
import com.ld.sdk.account.manager.SessionCallback;

class LdBitChargeCallback implements SessionCallback {

    final LDBitChargeView chargeView;

    final PayInfo payInfo;

    LdBitChargeCallback(LDBitChargeView view, PayInfo payInfo) {
        this.chargeView = view;
        this.payInfo = payInfo;
    }

    @Override
    public void callback(int code, String msg, String sessionId, String userName, String mobile) {
        if (code == 0) {
            try {
                // Example: a balance of 100 plus amount "50" gives 150. A non-integer amount is
                // logged and leaves the balance unchanged.
                this.chargeView.balance += Integer.parseInt(this.payInfo.amount);
                this.chargeView.remainingSumText.setText("雷币余额   " + this.chargeView.balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
