package com.ld.sdk.charge.impl;

interface WxPollCallback {
	void onResult(boolean success);
}
