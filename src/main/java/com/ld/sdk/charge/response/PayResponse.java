package com.ld.sdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

public class PayResponse implements Serializable {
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
		PayResponse location = null;
		ByteArrayInputStream tInput = null;

		try {
			if (null != responseXml) {
				if (responseXml.trim().equals(""))
					return location;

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
							location = new PayResponse();
						}

						if (tagName != null && "state".equals(tagName)) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("orderString".equals(name)) {
									location.orderString = value;
								} else if ("value".equals(name)) {
									location.resultCode = Integer.valueOf(value);
								} else if ("desc".equals(name)) {
									location.message = value;
								} else if ("code__url".equals(name)) {
									location.scanUrl = value;
								} else if ("referer".equals(name)) {
									location.referer = value;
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

		return location;
	}

	public static PayResponse readXmlDataWx(String responseXml) {
		PayResponse location = null;
		ByteArrayInputStream tInput = null;

		try {
			if (null != responseXml) {
				if (responseXml.trim().equals(""))
					return location;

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
							location = new PayResponse();
						}

						if (tagName != null && "state".equals(tagName)) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);
								if ("appid".equals(name)) {
									location.wxId = value;
								} else if ("prepayid".equals(name)) {
									location.wxPrepayId = value;
								} else if ("partnerid".equals(name)) {
									location.wxPartnerId = value;
								} else if ("package".equals(name)) {
									location.wxPackageValue = value;
								} else if ("noncestr".equals(name)) {
									location.wxNonceStr = value;
								} else if ("timestamp".equals(name)) {
									location.wxTimeStamp = value;
								} else if ("sign".equals(name)) {
									location.wxSign = value;
								} else if ("value".equals(name)) {
									location.resultCode = Integer.valueOf(value);
								} else if ("desc".equals(name)) {
									location.message = value;
								} else if ("code__url".equals(name)) {
									location.scanUrl = value;
								}  else if ("orderString".equals(name)) {
									location.orderString = value;
								}  else if ("referer".equals(name)) {
									location.referer = value;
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

		return location;
	}

}
