/*
 * Plain serializable coupon record, which lets it travel inside OrderInfo and ChargeRequest
 * through an Intent.
 */
package com.ld.sdk.charge.response;

import java.io.Serializable;

public class Coupon implements Serializable {
	public String id;
	public String recordId;
	public String title;
	public String desc;
	public String value;
	public String extra;
	public String amount;
	public String payAmount;
	public String expireTime;
	public int type;
	public int remainingAmount;
	public boolean isDate;
	public boolean available;
	public boolean selected;
}
