/*
 * A Runnable holding a Context and a data string. On run it reads the key
 * alipay_cashier_statistic_record through g.d and passes any non-empty result to sender.a, then
 * passes its own data to sender.a. Only an IOException from that second call makes it hand the
 * data to g.c under the same key.
 */
package com.alipay.sdk.app.l;

import android.content.Context;
import android.text.TextUtils;

import b.a.f.j.g;

import java.io.IOException;

final class b_2 implements Runnable
{
    final Context context;
    final String data;
    
    b_2(final Context context, final String data) {
        this.context = context;
        this.data = data;
    }
    
    @Override
    public final void run() {
        final b.a.f.f.f.b_2 sender = new b.a.f.f.f.b_2();
        // resend a previously stored record and drop it once it was sent
        try {
            final String stored = g.d(this.context, "alipay_cashier_statistic_record", null);
            // g.b is called only when the stored value is non-empty and sender.a returns non-null
            // for it; a null or empty value skips both calls.
            if (!TextUtils.isEmpty(stored) && sender.a(this.context, stored) != null) {
                g.b(this.context, "alipay_cashier_statistic_record");
            }
        }
        catch (Throwable t) {}
        // This still runs when the first block fails, because every Throwable there is swallowed.
        try {
            // Empty or null data makes no call. Throwables other than IOException are ignored
            // without calling g.c.
            if (!TextUtils.isEmpty(this.data)) {
                sender.a(this.context, this.data);
            }
        }
        catch (IOException ex) {
            // keep the record so it can be sent later
            g.c(this.context, "alipay_cashier_statistic_record", this.data);
            return;
        }
        catch (Throwable t2) {}
    }
}
