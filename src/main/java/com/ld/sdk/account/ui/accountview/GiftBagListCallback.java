/*
 * Handles the received gift list. A null or empty list only shows the empty view. Otherwise the
 * list is saved under "giftSet" through AppUtils, the empty view is hidden, message 2 is posted to
 * the handler, and a new GiftBagAdapter is built and attached to the list view.
 */
package com.ld.sdk.account.ui.accountview;

import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.util.AppUtils;

import java.util.List;

class GiftBagListCallback implements PackageCallback {

    final GiftBagAccountView bagView;

    final Handler handler;

    GiftBagListCallback(GiftBagAccountView view, Handler handler) {
        this.bagView = view;
        this.handler = handler;
    }

    @Override
    public void callback(List<PackageResultInfo.DataBean.ReceivedlistBean> receivedlist) {
        if (receivedlist == null || receivedlist.size() == 0) {
            this.bagView.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        AppUtils.saveObject(this.bagView.activity, receivedlist, "giftSet");
        this.bagView.emptyView.setVisibility(View.INVISIBLE);
        this.handler.sendEmptyMessage(2);
        this.bagView.giftBagAdapter = new GiftBagAdapter(this.bagView, receivedlist);
        this.bagView.giftListView.setAdapter(bagView.giftBagAdapter);
    }

}
