/*
 * Copies the resultStatus, result and memo entries of an Alipay result map into fields and ignores
 * any other keys. PayResultHandler decides success from the status alone.
 */
package com.ld.sdk.charge.impl;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AlipayResult {
	// 同步返回需要验证的信息
	private String resultStatus;
	private String result;
	private String memo;

	public AlipayResult(AlipayPayTask task, Map<String, String> rawResult) {
		// With no map all three fields stay null, so the handler sees a null status and reports
		// failure.
		if (rawResult == null) {
			return;
		}

		Set<String> keys = rawResult.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("resultStatus={");
		sb.append(this.resultStatus);
		sb.append("};memo={");
		sb.append(this.memo);
		sb.append("};result={");
		sb.append(this.result);
		sb.append("}");
		return sb.toString();
	}
}
