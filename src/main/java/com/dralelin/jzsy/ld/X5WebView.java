/*
 * WebView from the com.tencent.smtt SDK with JavaScript turned on. The two-argument constructor is
 * the one layout inflation uses.
 */
package com.dralelin.jzsy.ld;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
