/*
 * Serializable order state that ChargeRequest carries in its order field, including the coupon
 * list.
 */
package com.ld.sdk.charge.response;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	public int state;
	public String billNo;
	public String ldBalance;
	public String payAmount;
	public int ldbitStatus;
	public List<Coupon> coupons;
}
