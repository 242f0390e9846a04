/*
 * Marks the owner as verified on every callback, then shows a VipNoticeDialog for the first entry
 * of vipup when that list is non-empty; later entries are not shown.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.ui.dialog.VipNoticeDialog;

import java.util.List;

/**
 * 会员详情回调
 *
 */
class VipInfoCallback implements VipInfoListener {
    final LdSdkImpl owner;

    VipInfoCallback(LdSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void callback(VipInfo vipInfo) {
        owner.verified = true;
        if (null != vipInfo) {
            List<VipInfo.VipupBean> vipBeanList = vipInfo.vipup;
            if (null != vipBeanList && vipBeanList.size() > 0) {
                new VipNoticeDialog(owner.activity, vipInfo.vipup.get(0), owner.loginCallback);
            }
        }
    }
}
