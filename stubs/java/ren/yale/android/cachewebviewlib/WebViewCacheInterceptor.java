/*
 * Replacement of the unserved cachewebviewlib (ren.yale.android:cachewebviewlib): only its Builder, which
 * carries the Context that WebViewCacheInterceptorInst.init takes.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
