/*
 * Application subclass that runs once per process, before any activity. It initializes xUtils and
 * the WebView cache interceptor with a default builder. super.onCreate runs first.
 */
package com.dralelin.jzsy.ld;

import android.app.Application;

import org.xutils.x;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
    }
}
