package com.ld.sdk.charge.impl;

interface AlipayPollCallback {
	void onResult(boolean success);
}
