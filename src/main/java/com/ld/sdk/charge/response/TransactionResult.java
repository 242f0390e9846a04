/*
 * Reads a transaction reply whose state and transactionID are child elements holding text, not
 * attributes. An ldmnq start tag creates the object, and later state and transactionID tags fill
 * it only if it exists, so tags before ldmnq are ignored. Any exception, such as a non-integer
 * state, discards the whole result and returns null.
 */
package com.ld.sdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class TransactionResult {
	public int state;
	public String transactionId;

	public static TransactionResult parse(String responseXml) {
		TransactionResult result = null;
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
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						if (tagName != null
								&& "ldmnq".equals(tagName)) {
							// A repeated ldmnq tag starts a fresh object and drops earlier values.
							result = new TransactionResult();
						} else if (tagName != null && "state".equals(tagName)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the parser.next() call below carries on after it; state text
							// "abc" throws and yields null.
							if (result != null)
								result.state = Integer
										.valueOf(parser.nextText());
						} else if (tagName != null
								&& "transactionID".equals(tagName)
								&& result != null) {
							// A transactionID with no text gives an empty string, and a missing
							// tag leaves the field null.
							result.transactionId = parser.nextText();
						}
						break;

					case XmlPullParser.END_TAG:
						break;

					default:
						break;
					}

					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// a failed parse yields no result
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
