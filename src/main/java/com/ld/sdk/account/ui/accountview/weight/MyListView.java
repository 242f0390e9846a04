/*
 * ListView that measures its height as if it were unbounded, so every row is laid out at full
 * height instead of the list holding only what fits.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 以近乎无限的高度测量，使所有条目都被完整布局
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by 2 keeps the size inside the 30 bits that MeasureSpec stores
        // beside its two mode bits. AT_MOST lets ListView add up all row heights until they reach
        // that cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public MyListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public MyListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
