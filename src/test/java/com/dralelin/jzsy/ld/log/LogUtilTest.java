/*
 * Checks that LogUtil.debug writes to the Android log only while debug output is enabled, reading
 * what was written under tag T through Robolectric's ShadowLog.
 */
package com.dralelin.jzsy.ld.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void debugWritesOnlyAfterItIsEnabled() {
        // Debug output is disabled first, so the test does not depend on earlier state.
        LogUtil.setDebugEnabled(false);
        LogUtil.debug("T", "hidden");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

        LogUtil.setDebugEnabled(true);
        LogUtil.debug("T", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        assertEquals("shown", ShadowLog.getLogsForTag("T").get(0).msg);
    }
}
