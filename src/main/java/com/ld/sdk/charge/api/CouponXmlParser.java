/*
 * Collects coupon entries while ChargeApi.parseOrderResult walks an order reply. A start tag
 * either opens the list, opens a new current Coupon, or writes one field of the current coupon,
 * and a coupon end tag appends that coupon to the list. The list exists only after a couponlist
 * start tag, so coupons seen before one are dropped.
 */
package com.ld.sdk.charge.api;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.ld.sdk.charge.response.Coupon;

class CouponXmlParser {
	/**
	 * Null until a couponlist start tag; it then holds coupons in document order.
	 */
	private List coupons;
	/**
	 * The coupon opened by the latest coupon start tag, which field tags write into.
	 */
	private Coupon coupon;
	
	CouponXmlParser(ChargeApi api) {
		coupons = null;
		coupon = null;
	}
	
	/**
	 * If a field tag arrives before any coupon tag, or its text does not parse as an integer, the
	 * exception is printed and that field stays unset.
	 */
	final void parseStartTag(String name, XmlPullParser parser) {

		try {
			if (name != null && "couponlist".equals(name)) {
				coupons = new ArrayList();
			} else if (name != null && "coupon".equals(name)) {
				coupon = new Coupon();
			} else if (name != null && "coupon_id".equals(name)) {
				coupon.id = parser.nextText();
			} else if (name != null && "coupon_desc".equals(name)) {
				coupon.desc = parser.nextText();
			} else if (name != null && "coupon_type".equals(name)) {
				coupon.type = Integer.parseInt(parser.nextText());
			} else if (name != null && "coupon_right".equals(name)) {
				String right = parser.nextText();
				coupon.amount = right;
				// coupon_type must come before coupon_right, because the type read here picks the
				// branch. Type 1 derives value from the amount times ten, e.g. 0.8 gives 8.0
				// before formatting. Any other type expects exactly two comma-separated parts:
				// "5,50" sets extra to 5 and value to 50, and other shapes leave both unset.
				if (coupon != null && coupon.type == 1) {
					coupon.value = String.format("", Double.valueOf(right) * 10);
					coupon.extra = null;
				} else {
					String[] couponRight = right.split(",");
					if (couponRight != null && couponRight.length == 2) {
						coupon.extra = couponRight[0];
						coupon.value = couponRight[1];
					}
				}
			} else if (name != null && "game_code".equals(name)) {
				// ignored
			} else if (name != null && "game_name".equals(name)) {
				// ignored
			} else if (name != null && "is_date".equals(name)) {
				int isDate = Integer.parseInt(parser.nextText());
				// An is_date of 0 sets isDate to true; any other number sets it to false.
				if (isDate == 0) {
					coupon.isDate = true;
				} else {
					coupon.isDate = false;
				}
			} else if (name != null && "min_date".equals(name)) {
				coupon.expireTime = parser.nextText();
			} else if (name != null && "real_amount".equals(name)) {
				coupon.payAmount = parser.nextText();
			} else if (name != null && "is_available".equals(name)) {
				int available = Integer.parseInt(parser.nextText());
				// Only the value 1 marks the coupon as available.
				if (available == 1) {
					coupon.available = true;
				} else {
					coupon.available = false;
				}
			} else if (name != null && "remaining_amount".equals(name)) {
				coupon.remainingAmount = Integer.parseInt(parser.nextText());
			} else if (name != null && "coupon_log_id".equals(name)) {
				coupon.recordId = parser.nextText();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void parseEndTag(String name, XmlPullParser parser) {

		// Nothing happens when the list closes; a closing coupon tag appends the current coupon,
		// provided the list exists.
		if (name != null && "couponlist".equals(name)) {
		} else if (name != null && "coupon".equals(name)) {
			if (coupons != null) {
				coupons.add(coupon);
			}
		} 
	}
	
	/**
	 * Null when the reply had no couponlist tag.
	 */
	public List getCoupons() {
		return coupons;
	}
}
