/*
 * Coupons split into the lists of available and unavailable items.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

public class CouponResultInfo {
    public List<CouponItem> availablelist;
    public List<CouponItem> unavailablelist;
}
