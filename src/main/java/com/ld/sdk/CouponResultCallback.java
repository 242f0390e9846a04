/*
 * Shows a CouponDialog for available coupons whose num is not yet recorded under
 * "dialogCouponSet", then records them so they are not shown again. Every callback sets the
 * owner's actionDone. Unlike the account-message path, nothing further runs when no coupon is left
 * to show.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.common.storage.prefs.KJSONUtils;
import com.ld.sdk.ui.dialog.CouponDialog;
import com.ld.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 优惠券结果
 *
 */
class CouponResultCallback implements CouponCallback {
    final LdSdkImpl owner;

    CouponResultCallback(LdSdkImpl owner) {
        this.owner = owner;
    }


    @Override
    public void callback(CouponResultInfo couponResultInfo) {
        owner.actionDone = true;
        // A null result, null list or empty list does nothing beyond setting actionDone.
        if (couponResultInfo != null && null != couponResultInfo.availablelist&&couponResultInfo.availablelist.size() > 0) {
            List<CouponItem> list = new ArrayList<>();
            // 跳过已经弹出过的优惠券
            Set dialogUsedCouponSet = KJSONUtils.getInstance().getStringSet(owner.activity, "dialogCouponSet");
            for (CouponItem item : couponResultInfo.availablelist) {
                if (null != dialogUsedCouponSet && dialogUsedCouponSet.contains(item.num)) {
                    continue;
                }
                list.add(item);
            }
            if (list.size() > 0) {
                AppUtils.saveList(owner.activity, list, "dialogCouponSet");
                new CouponDialog(owner.activity, list, owner.loginCallback);
            }
        }
    }
}
