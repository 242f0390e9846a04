/*
 * Runs on its own thread, started by ReportManager after a failed request. It gathers the network
 * type and two ping results, then sends them to the analytics SDK as one event through the owning
 * manager's ReflectiveAnalytics.
 */
package com.ld.sdk.report;

import android.content.Context;

import com.ld.sdk.util.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class NetworkInfoTask implements Runnable {
    final Context context;

    final String eventName;

    final String status;

    /**
     * Gives access to the ReflectiveAnalytics instance that sends the event.
     */
    final ReportManager owner;

    NetworkInfoTask(ReportManager manager, Context context, String eventName, String status) {
        owner = manager;
        this.context = context;
        this.eventName = eventName;
        this.status = status;
    }

    @Override
    public void run() {
        String netType = NetworkUtils.getNetworkType(context);

        Map datas = new HashMap();
        datas.put("网络类型", netType);
        // Each ping blocks until the system ping command exits, so run() can take several seconds.
        // Results are stored as "true" or "false".
        datas.put("网络可用_", String.valueOf(ReportManager.ping("www.baidu.com")));
        datas.put("服务可用_", String.valueOf(ReportManager.ping("service.example")));

        // When started by finishRequest, eventName is the record's event name and status is the
        // error text.
        owner.reflectiveSdk.onEventWithParams(context, eventName, status, datas);
    }
}
