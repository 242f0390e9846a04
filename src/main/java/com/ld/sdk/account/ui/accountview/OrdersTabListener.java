/*
 * Sends a selected orders tab title to the matching show method on the orders view by comparing it
 * with tabNames. Titles that match neither do nothing.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.ui.accountview.weight.SelectionListener;

class OrdersTabListener implements SelectionListener {

    final OrdersAccountView ordersView;

    OrdersTabListener(OrdersAccountView ordersView) {
        this.ordersView = ordersView;
    }

    @Override
    public void onSelected(String tab) {
        if (tab.equals(ordersView.tabNames[0])) {
            ordersView.showGameBillDetails();
        } else if (tab.equals(ordersView.tabNames[1])) {
            ordersView.showLdBitDetails();
        }
    }
}
