/*
 * Handles a tap on a coupon row by making the tapped coupon the only selected one in its adapter's
 * list, or by clearing the selection if it was already selected, then reporting the result and
 * redrawing.
 */
package com.ld.sdk.charge.ui;

import android.view.View;

import com.ld.sdk.charge.response.Coupon;

/**
 * 优惠券单个点击事件
 * 
 */
class CouponClickListener implements View.OnClickListener {

	final Coupon coupon;
	final CouponAdapter adapter;

	CouponClickListener(CouponAdapter couponAdapter, Coupon coupon) {
		adapter = couponAdapter;
		this.coupon = coupon;
	}

	public void onClick(View v) {
		// The previous state must be read before the loop clears every flag, including this
		// coupon's own.
		boolean checkStatus = !coupon.selected;
		// Only this adapter's list is cleared; CouponsView gives available and unavailable coupons
		// separate adapters.
		for (int i = 0; i < adapter.coupons.size(); i++) {
			((Coupon) adapter.coupons.get(i)).selected = false;
		}
		if (checkStatus) {
			coupon.selected = true;
			// The callback receives the chosen coupon, or null below when the tap deselects it.
			adapter.listener.onCouponsChange(coupon);
		} else {
			coupon.selected = false;
			adapter.listener.onCouponsChange(null);
		}
		// Redraws the rows so the selection icons match the new flags.
		adapter.notifyDataSetChanged();
	}
	
}// CouponClickListener class
