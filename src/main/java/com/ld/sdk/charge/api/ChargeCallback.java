/*
 * Callback interface for item, coupon and payment choices; it carries positions, codes and a
 * Coupon but holds no logic.
 */
package com.ld.sdk.charge.api;

import com.ld.sdk.charge.response.Coupon;

public interface ChargeCallback {

	public void onItemClick(int pos);
	
	public void onPayLdBit(int bit);
	
	public void onCouponsChange(Coupon coupon);
	
	public void onPayClick(int payType);
}
