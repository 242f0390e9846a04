/*
 * Shows an indeterminate ProgressDialog with no title and returns it, so the caller can dismiss it
 * later.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogUtil {

	public static Dialog showProgressDialog(Activity activity, String msg, boolean cancelable) {
		return ProgressDialog.show(activity, null, msg, true, cancelable);
	}
}
