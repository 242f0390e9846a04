/*
 * Coupon fields; amount, count and date are stored as strings.
 */
package com.ld.sdk.account.entry.account;

public class CouponItem {
    public int couponType;
    public int isexired;
    public int isDate;
    public String couponRight;
    public String name;
    public String couponDesc;
    public String num;
    public String couponCondition;
    public String remainingAmount;
    public String minDate;
}
