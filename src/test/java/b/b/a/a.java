/*
 * Keeps the channel passed to setAppChannel in a static field so a test can read it back; setOn
 * does nothing.
 */
package b.b.a;

import android.content.Context;

/** Test-only stand-in of the analytics class that ReflectiveAnalytics looks up by name, with the two steps a test needs. */
public class a {
    public static String channel;

    public static void setOn(Context context, String value) {
    }

    public static void setAppChannel(Context context, String appChannel, boolean enable) {
        channel = appChannel;
    }
}
