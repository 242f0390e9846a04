package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.account.manager.ReportListener;

/**
 * Report listener for receiving a gift. Only a successful report with code 200 caches the gift
 * and redraws the list. Any successful report shows its message.
 */
class GiftReceiveResultCallback implements ReportListener {

    final GiftBagAccountView bagView;

    final PackageResultInfo.DataBean.ReceivedlistBean gift;

    GiftReceiveResultCallback(GiftBagAccountView view, PackageResultInfo.DataBean.ReceivedlistBean gift) {
        bagView = view;
        this.gift = gift;
    }

    @Override
    public void onReport(boolean success, int code, String message, String response) {
        if (success && code == 200) {
            AccountManager.getInstance().addPackage(this.gift.id, this.gift.packageName, response, this.gift.packageDesc);
            this.bagView.giftBagAdapter.notifyDataSetChanged();
        }
        if (success) {
            ToastUtil.showToast(bagView.activity, message);
        }
    }
}
