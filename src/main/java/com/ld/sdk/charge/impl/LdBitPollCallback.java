/*
 * Receives the outcome of one LdBit poll: true for state 1 or 2, false when retries run out.
 */
package com.ld.sdk.charge.impl;

interface LdBitPollCallback {
	void onResult(boolean success);
}
