/*
 * Sets a layout's width to 85% of the screen's shorter side; the other methods are alternate names
 * for scaleContent.
 */
package com.ld.sdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class LayoutUtils {

    /**
     * 内容宽度取屏幕短边的85%
     */
    public static void scaleContent(Context context, LinearLayout layout) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Using the shorter side keeps the width the same in both orientations. For example,
        // 1080×2400 gives 1080 × 0.85 = 918 pixels.
        layout.getLayoutParams().width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.85f);
        // Changing the params width alone does not resize the view; requestLayout triggers a new
        // measure pass.
        layout.requestLayout();
    }

    public static void fitVipContent(Context context, LinearLayout layout) {
        scaleContent(context, layout);
    }

    public static void fitContent(Context context, LinearLayout layout) {
        scaleContent(context, layout);
    }

    public static void scaleLayout(Context context, LinearLayout layout) {
        scaleContent(context, layout);
    }
}
