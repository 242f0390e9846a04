/*
 * Fixed list of pay type codes for the test request: 7 first, then 1 and 3.
 */
package com.ld.sdk.charge;

import java.util.ArrayList;

class ChargeTypeList extends ArrayList<Integer> {
	final ChargeActivity activity;

	ChargeTypeList(ChargeActivity activity) {
		super();
		this.activity = activity;
		add(7);// 第三方支付在首位
		add(1);
		add(3);
	}

}
