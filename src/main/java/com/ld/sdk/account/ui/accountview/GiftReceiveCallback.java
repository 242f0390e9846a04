/*
 * Applies the result of a gift receive request to the row's button and to the bag view.
 */
package com.ld.sdk.account.ui.accountview;

import android.widget.Button;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;

class GiftReceiveCallback implements ReceiveGiftCallback {

    final GiftBagAccountView bagView;

    final Button button;

    final PackageResultInfo.DataBean.ReceivedlistBean gift;

    GiftReceiveCallback(GiftBagAccountView view, Button button, PackageResultInfo.DataBean.ReceivedlistBean gift) {
        this.bagView = view;
        this.button = button;
        this.gift = gift;
    }

    @Override
    public void callback(int code, String response, String packageCode) {
        // The label returns to "领取" before the code is examined, which replaces whatever text the
        // button held.
        this.button.setText("领取");
        switch (code) {
            // Codes 1, 2, -1 and 5 only show the server's response text as a toast.
            case 1:
            case 2:
            case -1:
            case 5:
                ToastUtil.showToast(this.bagView.activity, response);
                return;
            // Code 3 hands the gift back to the bag view's onGiftClick instead of showing a
            // message.
            case 3:
                this.bagView.onGiftClick(this.gift);
                return;
            // On 200 the gift and its returned code are cached, so the row turns to 复制, and the
            // list redraws.
            // Unknown codes do nothing beyond the label reset.
            case 200:
                ToastUtil.showToast(this.bagView.activity, "领取成功");
                AccountManager.getInstance().addPackage(this.gift.id, this.gift.packageName, packageCode, this.gift.packageDesc);
                this.bagView.giftBagAdapter.notifyDataSetChanged();
                return;
            default:
        }
    }

}
