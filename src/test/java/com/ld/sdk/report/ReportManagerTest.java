/*
 * Checks that ReportManager.start, called with true, stores the given channel in a static field.
 */
package com.ld.sdk.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void startSetsTheChannelAfterSetOn() {
        // Cleared first, so the assertion can pass only if start wrote "44".
        b.b.a.a.channel = null;
        new ReportManager().start(RuntimeEnvironment.getApplication(), "44", true);
        assertEquals("44", b.b.a.a.channel);
    }
}
