/*
 * Looks up resources and views by name at runtime within the context's own package, instead of
 * through generated R fields.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.view.View;

public class ResourceUtil {

	public static int getResId(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource with that type and name exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String type, String name) {
		return getResId(context, type, name);
	}

	public static View findViewByName(Context context, String name, View root) {
		// The search covers only root and its descendants.
		return root.findViewById(getResId(context, "id", name));
	}

	public static View findView(Context context, String name, View root) {
		return findViewByName(context, name, root);
	}
}
