/*
 * Callback interface with a single no-argument onConfirm hook used by charge dialogs.
 */
package com.ld.sdk.charge.ui;

public interface ChargeDialogListener {

	public void onConfirm();
}
