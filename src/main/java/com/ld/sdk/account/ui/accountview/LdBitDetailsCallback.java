/*
 * Stores the second-tab detail list from a details reply on the orders view. It draws the list
 * only when a request to open that tab is pending, and it clears that flag first.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.listener.LdBitDetailsListener;

class LdBitDetailsCallback implements LdBitDetailsListener {

    final OrdersAccountView ordersView;

    LdBitDetailsCallback(OrdersAccountView ordersView) {
        this.ordersView = ordersView;
    }

    @Override
    public void detailsInfo(DetailsResult result) {
        if (result != null && result.data != null) {
            ordersView.ldBitList = result.data.ldbitbilllist;
        }
        if (ordersView.pendingLdBitTab) {
            // Cleared before drawing. If the reply carried no data, showLdBitDetails fetches
            // again, and the false flag stops that second reply from redrawing.
            ordersView.pendingLdBitTab = false;
            ordersView.showLdBitDetails();
        }
    }
}
