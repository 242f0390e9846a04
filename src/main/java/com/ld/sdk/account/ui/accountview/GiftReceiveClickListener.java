/*
 * Click handler for a gift's receive button. It passes the gift and the holder's button to the bag
 * view's receiveGift, which gets the button so the result can update it.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

import com.ld.sdk.account.api.result.PackageResultInfo;

class GiftReceiveClickListener implements View.OnClickListener {

    final GiftBagAdapter adapter;

    final PackageResultInfo.DataBean.ReceivedlistBean gift;

    final GiftItemHolder holder;

    GiftReceiveClickListener(GiftBagAdapter adapter, PackageResultInfo.DataBean.ReceivedlistBean gift, GiftItemHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.bagView.receiveGift(this.gift, this.holder.copyButton);
    }

}
