/*
 * Reads an Android system property by name through reflection on the hidden SystemProperties
 * class, and returns an empty string if the lookup fails.
 */
package com.ld.sdk.core.util;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemProps {

    public static String getProp(Context context, String key) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            return (String) get.invoke(clazz, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
