/*
 * Looks up resource ids by name in the host app's package and finds views by id name. The extra
 * methods are alternate names for getId and findView.
 */
package com.ld.sdk.util;

import android.content.Context;
import android.view.View;

public class ResourceUtil {

    public static int getId(Context context, String type, String name) {
        // getIdentifier takes name first and type second, the reverse of this method's parameters.
        // It returns 0 when no resource matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getId(context, type, name);
    }

    public static View findView(Context context, String name, View root) {
        return root.findViewById(getId(context, "id", name));
    }

    public static View findViewByName(Context context, String name, View root) {
        return findView(context, name, root);
    }
}
