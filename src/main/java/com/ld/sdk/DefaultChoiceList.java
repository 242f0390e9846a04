/*
 * A list preset with the values 3, 1 and 7 in that order.
 */
package com.ld.sdk;

import java.util.ArrayList;

/**
 * 固定的默认取值列表
 */
final class DefaultChoiceList extends ArrayList<Integer> {
	DefaultChoiceList() {
		this.add(Integer.valueOf(3));
		this.add(Integer.valueOf(1));
		this.add(Integer.valueOf(7));
	}
}
