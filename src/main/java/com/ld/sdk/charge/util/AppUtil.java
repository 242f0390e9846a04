/*
 * Mixed helpers: a package-installed check, two fixed feature flags, and copying text to the
 * clipboard with a confirming toast.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtil {

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, and that case
			// becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/**
	 * Returns a constant true and reads no input, like isQrcodeEnabled.
	 */
	public static boolean isDefaultChargeOrder() {
		return true;
	}

	public static boolean isQrcodeEnabled() {
		return true;
	}

	public static void copyText(Activity activity, String text) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has a null label, and the toast repeats the copied text after its prefix.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		Toast.makeText(activity, "已复制：" + text, Toast.LENGTH_SHORT).show();
	}
}
