/*
 * Parses the order-creation XML into state, message, order id and coupon bill number. The pay
 * starters treat a null result as a network failure.
 */
package com.ld.sdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class OrderResult {
	public int state;
	public String orderId;
	public String message;
	public String couponBillNo;

	/**
	 * Returns null for null or blank input, for XML without an ldmnq tag, and for any parse error.
	 */
	public static OrderResult parse(String responseXml) {
		OrderResult result = null;
		ByteArrayInputStream tInput = null;

		try {
			if (null != responseXml) {
				if (responseXml.trim().equals(""))
					return result;

				tInput = new ByteArrayInputStream(responseXml.getBytes());

				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(tInput, "utf-8");

				int eventType = parser.getEventType();
				String tagName = null;

				while (eventType != XmlPullParser.END_DOCUMENT) {
					tagName = parser.getName();
					if (eventType == XmlPullParser.START_TAG) {
						// Each ldmnq tag starts a new result. A state tag seen before any ldmnq
						// throws NullPointerException, which the catch turns into a null return.
						if (tagName != null && "ldmnq".equals(tagName)) {
							result = new OrderResult();
						}

						// Only attributes of state tags are read: <state value="1" desc="ok"
						// billno="123"/> gives state 1, message "ok" and orderId "123".
						if (tagName != null && "state".equals(tagName)) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("value".equals(name)) {
									// A non-numeric value throws NumberFormatException, which also
									// ends in null.
									result.state = Integer.valueOf(value);
								} else if ("desc".equals(name)) {
									result.message = value;
								} else if ("billno".equals(name)) {
									result.orderId = value;
								} else if ("coupon_billno".equals(name)) {
									result.couponBillNo = value;
								}
							}
						}
					}
					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A partly filled result is discarded on any failure.
			result = null;
		} finally {
			if (tInput != null) {
				try {
					tInput.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
}
