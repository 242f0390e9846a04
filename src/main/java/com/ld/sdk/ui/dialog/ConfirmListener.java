/*
 * Single-method callback that ConfirmClickListener invokes after dismissing a BaseDialog.
 */
package com.ld.sdk.ui.dialog;

public interface ConfirmListener {


	public void onConfirm();
	
}
