package com.alipay.sdk.app.l;

import android.content.Context;
import android.text.TextUtils;

import b.a.f.j.g;

import java.io.IOException;

final class b_2 implements Runnable
{
    final Context a;
    final String b_4;
    
    b_2(final Context context, final String data) {
        this.a = context;
        this.b_4 = data;
    }
    
    /**
     * Sends the stored record first, then this one; a failure in the first never stops the second.
     */
    @Override
    public final void run() {
        final b.a.f.f.f.b_2 sender = new b.a.f.f.f.b_2();
        // resend a previously stored record and drop it once it was sent
        try {
            final String stored = g.d(this.a, "alipay_cashier_statistic_record", null);
            // The stored record is deleted only when the send returns non-null; otherwise it stays
            // for the next run.
            if (!TextUtils.isEmpty(stored) && sender.a(this.a, stored) != null) {
                g.b(this.a, "alipay_cashier_statistic_record");
            }
        }
        catch (Throwable t) {}
        // Only an IOException keeps this record for a later run; any other failure drops it.
        try {
            if (!TextUtils.isEmpty(this.b_4)) {
                sender.a(this.a, this.b_4);
            }
        }
        catch (IOException ex) {
            // keep the record so it can be sent later
            g.c(this.a, "alipay_cashier_statistic_record", this.b_4);
            return;
        }
        catch (Throwable t2) {}
    }
}
