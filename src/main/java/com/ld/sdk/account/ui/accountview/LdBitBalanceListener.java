/*
 * Receives the balance query result for LDBitChargeView. On code 1000 it stores the parsed
 * balance, shows it, records the first-charge amount and rebuilds the amount choices. Any other
 * code shows the message as a toast.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.util.ToastUtil;

class LdBitBalanceListener implements LdBitListener {

    final LDBitChargeView chargeView;

    LdBitBalanceListener(LDBitChargeView view) {
        this.chargeView = view;
    }

    @Override
    public void ldBit(int code, String message, String amount, String score, String orderStatus, int vipDiscount, String firstAmount) {
        if (code == 1000) {
            try {
                // A non-integer amount throws before the text or first amount change, and the
                // error is only logged, with no toast.
                this.chargeView.balance = Integer.parseInt(amount);
                this.chargeView.remainingSumText.setText("雷币余额   " + amount);
                this.chargeView.firstChargeAmount = firstAmount;
                this.chargeView.initAmounts();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        ToastUtil.showToast(chargeView.activity, message);
    }

}
