/*
 * Robolectric tests for running b_2 against a local StatisticReceiver. With the receiver up, they
 * expect an earlier record to be sent before the new one. With the receiver down, they expect the
 * new record to remain.
 */
package com.alipay.sdk.app.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.a.f.j.g;
import stubs.StatisticReceiver;

@RunWith(RobolectricTestRunner.class)
public class StatisticResendTest {
    /**
     * Key shared by the calls to g.c and g.d in both tests.
     */
    private static final String KEY = "alipay_cashier_statistic_record";

    @Test
    public void sendsStoredThenNewAndDropsStored() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StatisticReceiver receiver = new StatisticReceiver();
        try {
            // Points b.a.f.f.f.b_2 at the local receiver before run, so the records reach it.
            b.a.f.f.f.b_2.setUrl(receiver.url());
            g.c(ctx, KEY, "old-record");
            new b_2(ctx, "new-record").run();
            // Expects the order to be the earlier record first, then the new one. Afterwards g.d
            // must return null for the key.
            assertEquals(Arrays.asList("old-record", "new-record"), receiver.records);
            assertNull(g.d(ctx, KEY, null));
        } finally {
            // In finally, so a failed assertion still stops the receiver.
            receiver.stop();
        }
    }

    @Test
    public void keepsNewRecordWhenReceiverIsDown() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        StatisticReceiver receiver = new StatisticReceiver();
        b.a.f.f.f.b_2.setUrl(receiver.url());
        // The receiver is stopped before run, so sending fails. g.d is then expected to return the
        // new record.
        receiver.stop();
        new b_2(ctx, "new-record").run();
        assertEquals("new-record", g.d(ctx, KEY, null));
    }
}
