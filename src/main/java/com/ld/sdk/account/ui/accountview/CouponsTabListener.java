/*
 * Switches the coupons view's data when a tab is selected: the first title shows usable coupons
 * and the second shows expired ones. Any other title changes nothing.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.ui.accountview.weight.SelectionListener;

class CouponsTabListener implements SelectionListener {

    final CouponsAccountView couponsView;

    CouponsTabListener(CouponsAccountView couponsView) {
        this.couponsView = couponsView;
    }

    @Override
    public void onSelected(String tab) {
        if (tab.equals(couponsView.tabTitles[0])) {
            couponsView.setData(couponsView.usableCoupons);
        } else if (tab.equals(couponsView.tabTitles[1])) {
            couponsView.setData(couponsView.expiredCoupons);
        }
    }
}
