/*
 * Reduces a parsed TransactionResult to its state, and returns null when the XML cannot be parsed.
 * The poll handlers treat state 1 or 2 as finished.
 */
package com.ld.sdk.charge.response;

public class ChargeQueryResult {
	public int state;

	public static ChargeQueryResult parse(String responseXml) {
		TransactionResult transaction = TransactionResult.parse(responseXml);
		if (transaction == null)
			return null;
		ChargeQueryResult result = new ChargeQueryResult();
		result.state = transaction.state;
		return result;
	}
}
