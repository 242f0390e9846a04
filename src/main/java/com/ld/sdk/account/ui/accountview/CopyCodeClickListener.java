/*
 * Click handler for a gift row's copy button, built by GiftBagAdapter. It looks up the gift's code
 * in AccountManager, keyed by the id turned into a string, and reports the outcome in a toast.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.util.ToastUtil;
import com.ld.sdk.core.AccountManager;

/**
 * Copies the received gift's code to the clipboard as plain text. With no clipboard service, only a
 * failure toast is shown.
 */
class CopyCodeClickListener implements View.OnClickListener {

    final GiftBagAdapter adapter;

    final PackageResultInfo.DataBean.ReceivedlistBean gift;

    CopyCodeClickListener(GiftBagAdapter adapter, PackageResultInfo.DataBean.ReceivedlistBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // The bag view's context supplies the clipboard service and both toasts.
        ClipboardManager cmb = ( ClipboardManager) this.adapter.bagView.getContext().getSystemService( Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText( null, AccountManager.getInstance().getPackageCode( "" + this.gift.id)));
            ToastUtil.showToast( this.adapter.bagView.getContext(), "已复制到剪贴板");
            return;
        }
        ToastUtil.showToast( this.adapter.bagView.getContext(), "复制失败");
    }

}
