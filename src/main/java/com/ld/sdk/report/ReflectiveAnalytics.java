/*
 * Looks up six static methods of b.b.a.a in the constructor and invokes each with a null receiver.
 * If the class or a method is not found, that field stays null and the matching call does nothing.
 * init sends fixed settings plus the channel. onEvent attaches the shared extraParams, which
 * setChannelFromLabel fills; onEventWithParams sends a caller-supplied map instead. Each
 * reflective failure is printed and swallowed.
 */
package com.ld.sdk.report;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls the analytics SDK class b.b.a.a through reflection.
 */
public class ReflectiveAnalytics {

    private Method appKeyMethod;
    private Method setOnMethod;
    private Method enableDeviceMacMethod;
    private Method setAppChannelMethod;
    private Method setAppVersionNameMethod;
    private Method onEventMethod;

    /**
     * Passed by reference on every onEvent call. It holds only the channel entry, and only after
     * setChannelFromLabel succeeds.
     */
    private Map<String,String> extraParams;

    public ReflectiveAnalytics() {
        appKeyMethod = findMethod("setAppKey", new Class[] { String.class });

        setOnMethod = findMethod("setOn", new Class[] { Context.class, String.class });

        enableDeviceMacMethod = findMethod("enableDeviceMac", new Class[]{Context.class, Boolean.TYPE});

        setAppChannelMethod = findMethod("setAppChannel", new Class[] { Context.class, String.class, Boolean.TYPE });

        setAppVersionNameMethod = findMethod("setAppVersionName", new Class[] { Context.class, String.class });

        onEventMethod = findMethod("onEvent", new Class[] { Context.class, String.class, String.class, int.class, Map.class });

        extraParams = new HashMap<>();
    }

    /**
     * getDeclaredMethod finds only methods declared on that class itself, not inherited ones. The
     * class is looked up again for each method, so an absent class prints one stack trace per
     * lookup.
     */
    private static Method findMethod(String name, Class<?>[] argTypes) {
        try {
            Class sdkClass = Class.forName("b.b.a.a");
            return sdkClass.getDeclaredMethod(name, argTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call is skipped only if its method is null, but they share one try. An exception from
     * one invoke therefore aborts the calls after it.
     */
    public void init(Context context, String channel) {
        try {
            if (appKeyMethod != null) {
                appKeyMethod.invoke(null, "YOUR_APP_KEY");
            }

            if (setOnMethod != null) {
                setOnMethod.invoke(null, context, "16");
            }

            if (enableDeviceMacMethod != null) {
                enableDeviceMacMethod.invoke(null, context, true);
            }

            if (setAppChannelMethod != null) {
                setAppChannelMethod.invoke(null, context, channel, true);
            }

            if (setAppVersionNameMethod != null) {
                setAppVersionNameMethod.invoke(null, context, "2.4.1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(Context context, String eventId, String eventLabel) {
        try {
            if (onEventMethod != null) {
                // The literal 1 is boxed to Integer and unboxed by invoke for the int parameter.
                onEventMethod.invoke(null, context, eventId, eventLabel, 1, extraParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventWithParams(Context context, String eventId, String eventLabel, Map datas) {
        try {
            if (onEventMethod != null) {
                onEventMethod.invoke(null, context, eventId, eventLabel, 1, datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the application label is a literal string rather than a resource, labelRes is 0.
     * getString(0) then throws, the exception is caught, and no channel entry is added. A resolved
     * empty label falls back to defaultChannel.
     */
    public void setChannelFromLabel(Context context, String defaultChannel) {
        try {
            int labelId = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;

            String channel = context.getResources().getString(labelId);

            if (channel == null || channel.equals("")){
                extraParams.put("渠道", defaultChannel);
            } else {
                extraParams.put("渠道", channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
