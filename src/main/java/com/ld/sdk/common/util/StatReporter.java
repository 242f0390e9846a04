/*
 * Sends a funnel event through AccountManager, passing the event index and step as strings. The
 * listener ignores the outcome, so failures are silent.
 */
package com.ld.sdk.common.util;

import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.core.AccountManager;

public class StatReporter {

    /**
     * 漏斗统计：eindex为事件序号，step为步骤
     */
    public static void report(int eindex, int step) {
        AccountManager.getInstance().reportFunnel(String.valueOf(eindex), String.valueOf(step), new RequestListener() {
            @Override
            public void callback(int code, String msg) {
            }
        });
    }
}
