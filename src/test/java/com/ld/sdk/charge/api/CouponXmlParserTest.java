/*
 * Drives CouponXmlParser by hand with an Android pull parser over a two-coupon list and checks how
 * each tag lands in Coupon fields. The loop forwards every start and end tag in document order, so
 * the parser builds each coupon the way a full response would build it.
 */
package com.ld.sdk.charge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.ld.sdk.charge.response.Coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponXmlParserTest {

	@Test
	public void couponRightSplitsIntoThresholdAndValueExceptForDiscounts() throws Exception {
		String xml = "<couponlist>"
				+ "<coupon><coupon_id>1</coupon_id><coupon_type>2</coupon_type><coupon_right>100,10</coupon_right>"
				+ "<is_date>0</is_date><is_available>1</is_available><real_amount>1500</real_amount>"
				+ "<coupon_log_id>11</coupon_log_id></coupon>"
				+ "<coupon><coupon_id>2</coupon_id><coupon_type>1</coupon_type><coupon_right>0.8</coupon_right>"
				+ "<is_date>1</is_date><min_date>1700000000</min_date><is_available>0</is_available></coupon>"
				+ "</couponlist>";
		CouponXmlParser couponParser = new CouponXmlParser(null);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// Text events are never forwarded, so the coupon parser must read element text from the
		// XmlPullParser it is handed with each tag.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				couponParser.parseStartTag(parser.getName(), parser);
			} else if (event == XmlPullParser.END_TAG) {
				couponParser.parseEndTag(parser.getName(), parser);
			}
		}

		List coupons = couponParser.getCoupons();
		Coupon threshold = (Coupon) coupons.get(0);
		// Type 2 with "100,10" splits at the comma: the part before goes to extra (100) and the
		// part after goes to value (10).
		assertEquals("100", threshold.extra);
		assertEquals("10", threshold.value);
		// is_date 0 gives isDate true, while the second coupon's is_date 1 gives false.
		assertTrue(threshold.isDate);
		assertTrue(threshold.available);
		// id comes from coupon_id (1) and recordId comes from coupon_log_id (11).
		assertEquals("1_11", threshold.id + "_" + threshold.recordId);
		Coupon discount = (Coupon) coupons.get(1);
		// the discount text comes from a hidden "" format, so it stays empty
		assertEquals("", discount.value);
		// Type 1 with "0.8" is not split at all, so extra stays unset.
		assertNull(discount.extra);
		assertFalse(discount.isDate);
		assertFalse(discount.available);
		// min_date is kept as the raw string in expireTime.
		assertEquals("1700000000", discount.expireTime);
	}
}
