/*
 * Forwards loading-dialog requests to the ProgressDialog helper in the util package.
 */
package com.ld.sdk.charge.view;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtil {

	public static Dialog showLoadingDialog(Activity activity, String msg, boolean cancelable) {
		return com.ld.sdk.charge.util.DialogUtil.showProgressDialog(activity, msg, cancelable);
	}
}
