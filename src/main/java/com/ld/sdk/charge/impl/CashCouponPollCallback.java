/*
 * Receives the final outcome of one order poll: true when the queried state is 1 or 2, false when
 * retries run out.
 */
package com.ld.sdk.charge.impl;

interface CashCouponPollCallback {
	void onResult(boolean success);
}
