/*
 * Holds the fields of a payment order reply and builds them from the server's XML. Both readers
 * pull-parse the text, create the object at an ldmnq start tag and copy known attributes of each
 * state tag into fields. readXmlDataWx knows every attribute readXmlDataAlipay does, plus the
 * WeChat ones. Both return null for null, blank or ldmnq-less input. On a parse error they print
 * the trace and return whatever was built so far.
 */
package com.ld.sdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PayResponse implements Serializable {
	/**
	 * The -1 code and empty message remain when the state tag has no value or desc attribute.
	 */
	public int resultCode = -1;
	public String message = "";

	public String scanUrl;
	// alipay
	public String orderString;
	// wx begin
	public String wxTimeStamp, wxSign, wxNonceStr, wxId, wxPrepayId,
			wxPartnerId, wxPackageValue;
	public String token_id;

	public String bargainor_id;
	public String content;
	public String rand;
	public String sign;
	public String tn;
	public String version_code;
	public String key;
	public String referer;

	public static PayResponse readXmlDataAlipay(String responseXml) {
		PayResponse result = null;
		ByteArrayInputStream tInput = null;

		try {
			// Null input skips parsing entirely and returns null.
			if (null != responseXml) {
				if (responseXml.trim().equals(""))
					return result;

				// getBytes uses the platform default charset, while the parser below is told the
				// bytes are UTF-8.
				tInput = new ByteArrayInputStream(responseXml.getBytes());

				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(tInput, "utf-8");

				int eventType = parser.getEventType();
				String tagName = null;

				while (eventType != XmlPullParser.END_DOCUMENT) {
					// getName is null for text and other non-tag events, which the null checks
					// below allow for.
					tagName = parser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (tagName != null
								&& "ldmnq".equals(tagName)) {
							// A second ldmnq tag replaces the object and drops any fields read
							// before it.
							result = new PayResponse();
						}

						if (tagName != null && "state".equals(tagName)) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("orderString".equals(name)) {
									// If a state tag comes before any ldmnq tag, result is null
									// here; the NullPointerException is caught below and null is
									// returned.
									result.orderString = value;
								} else if ("value".equals(name)) {
									// A non-numeric value throws NumberFormatException, and the
									// catch returns the partly filled object: with orderString="x"
									// value="abc", orderString is kept and resultCode stays -1.
									result.resultCode = Integer.valueOf(value);
								} else if ("desc".equals(name)) {
									result.message = value;
								} else if ("code__url".equals(name)) {
									result.scanUrl = value;
								} else if ("referer".equals(name)) {
									result.referer = value;
								}
							}
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing sits in finally so the stream is released when parsing throws as well.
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

	/**
	 * Same parse and error handling as readXmlDataAlipay, but it also maps appid, prepayid,
	 * partnerid, package, noncestr, timestamp and sign into the wx fields.
	 */
	public static PayResponse readXmlDataWx(String responseXml) {
		PayResponse result = null;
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
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (tagName != null
							 && "ldmnq".equals(tagName)) {
							result = new PayResponse();
						}

						if (tagName != null && "state".equals(tagName)) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("appid".equals(name)) {
									// As in the Alipay reader, a state tag before ldmnq leaves
									// result null and ends the parse with a null return.
									result.wxId = value;
								} else if ("prepayid".equals(name)) {
									result.wxPrepayId = value;
								} else if ("partnerid".equals(name)) {
									result.wxPartnerId = value;
								} else if ("package".equals(name)) {
									result.wxPackageValue = value;
								} else if ("noncestr".equals(name)) {
									result.wxNonceStr = value;
								} else if ("timestamp".equals(name)) {
									result.wxTimeStamp = value;
								} else if ("sign".equals(name)) {
									result.wxSign = value;
								} else if ("value".equals(name)) {
									// A non-numeric value stops the parse here; attributes later
									// in the tag are not read, but the object is still returned.
									result.resultCode = Integer.valueOf(value);
								} else if ("desc".equals(name)) {
									result.message = value;
								} else if ("code__url".equals(name)) {
									result.scanUrl = value;
								}  else if ("orderString".equals(name)) {
									result.orderString = value;
								}  else if ("referer".equals(name)) {
									result.referer = value;
								} 
							}
						}
						break;

					default:
						break;
					}
					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
