/*
 * Wallet page titled "钱包" whose only behaviour is writing a coupon count, followed by "张", into
 * its text view.
 */
package com.ld.sdk.account.ui.accountview;

import android.widget.TextView;

public class MoneyBagView extends BaseAccountView {

    private TextView couponsNumberText;
    protected MoneyBagView(){
        super(null);
    }

    public void setCouponsNumber(int number) {
        // A count of zero leaves the previous text in place.
        if (number != 0) {
            couponsNumberText.setText(number + " 张");
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "钱包";
    }
}
