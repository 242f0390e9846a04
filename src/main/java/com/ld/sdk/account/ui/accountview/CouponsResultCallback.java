/*
 * Stores the coupon lists from a coupon query on the coupons view, then shows the usable list. The
 * usable list is also saved under the key "couponSet", and message 4 is posted to the view's
 * handler.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.util.AppUtils;

import java.util.List;

class CouponsResultCallback implements CouponCallback {

    final CouponsAccountView couponsView;

    CouponsResultCallback(CouponsAccountView couponsView) {
        this.couponsView = couponsView;
    }

    @Override
    public void callback(CouponResultInfo couponResultInfo) {
        if (couponResultInfo != null) {
            List<CouponItem> availablelist = couponResultInfo.availablelist;
            if (availablelist != null) {
                // Only a non-null list replaces what the view held, so a partial reply keeps the
                // earlier data.
                couponsView.usableCoupons = availablelist;
                AppUtils.saveList(couponsView.context,couponsView. usableCoupons,"couponSet");
                couponsView.handler.sendEmptyMessage(4);
            }
        }
        if (couponResultInfo != null) {
            List<CouponItem> unavailablelist = couponResultInfo.unavailablelist;
            if (unavailablelist != null) {
                couponsView.expiredCoupons = unavailablelist;
            }
        }
        // Runs even when the result is null, so the view redraws whatever usable list it already
        // held.
        couponsView.setData(couponsView.usableCoupons);
    }
}
