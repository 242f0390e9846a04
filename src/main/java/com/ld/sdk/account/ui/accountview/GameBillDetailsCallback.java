/*
 * Stores the game bill list from a details reply on the orders view and shows it. If the view is
 * waiting to open the second tab, the list is only cached.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.listener.LdBitDetailsListener;

class GameBillDetailsCallback implements LdBitDetailsListener {

    final OrdersAccountView ordersView;

    GameBillDetailsCallback(OrdersAccountView ordersView) {
        this.ordersView = ordersView;
    }

    @Override
    public void detailsInfo(DetailsResult result) {
        if (result != null && result.data != null) {
            ordersView.gameBillList = result.data.gamebilllist;
        }
        if (!ordersView.pendingLdBitTab) {
            ordersView.showGameBillDetails();
        }
    }
}
