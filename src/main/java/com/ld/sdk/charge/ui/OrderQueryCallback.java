/*
 * Receives whether the user reported the payment as done, as QueryStatusDialog delivers it.
 */
package com.ld.sdk.charge.ui;

public interface OrderQueryCallback {

	public void onQueryResult(boolean found);
}
