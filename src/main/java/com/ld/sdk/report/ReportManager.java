/*
 * startRequest stores a timed RequestRecord under an increasing int key. finishRequest removes
 * that record and, once enabled, reports the outcome, a speed rating and, on error, a background
 * network probe. Records are stored even while disabled. start enables reporting once and
 * initializes the analytics SDK with the channel.
 */
package com.ld.sdk.report;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that pairs startRequest and finishRequest calls into events. Until start enables it,
 * finishRequest only drops its record and reportPage does nothing.
 */
public class ReportManager {
    ReflectiveAnalytics reflectiveSdk;

    private boolean enabled;

    private static ReportManager instance;

    /**
     * Starts at -1 so the first key handed out is 0.
     */
    private int requestCounter = -1;

    private Map<Integer, RequestRecord> pendingRequests = new HashMap<>();

    public static synchronized ReportManager getInstance() {
        if (instance == null)
            instance = new ReportManager();
        return instance;
    }

    public ReportManager() {
        reflectiveSdk = new ReflectiveAnalytics();
    }

    /**
     * Event names qq_login and wechat_login always get the best rating. Otherwise the time since
     * start picks a band: 1000 ms gives the first, 4500 the second and 8000 the third, while 12000
     * falls through to the last.
     */
    private String evaluateSpeed(long startTimeMs, String eventLabel) {
        if (eventLabel.equals("qq_login") || eventLabel.equals("wechat_login")) {
            return "较好";
        }

        long elapsed = System.currentTimeMillis() - startTimeMs;
        if(elapsed>0 && elapsed<3000)
            return "较好";
        if(elapsed>3000 && elapsed<6000)
            return "一般";
        if(elapsed>6000 && elapsed<10000)
            return "较差";
        return "很差";
    }

    /**
     * Starts a new thread for each call, because the ping probes block.
     */
    private void sendNetworkInfoAsync(final Context context, final String eventId, final String eventLabel) {
        new Thread(new NetworkInfoTask(this, context, eventId, eventLabel)).start();
    }

    /**
     * Runs the system ping with 3 packets and a 3-second deadline. It returns true only for exit
     * status 0. A null or empty address falls back to a fixed one, and an I/O error or interrupt
     * returns false.
     */
    public static boolean ping(String ip) {
        if (ip == null || ip.length() <= 0) {
            ip = "223.5.5.5";
        }
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec("ping -c 3 -w 3 " + ip);
            int status = process.waitFor();
            return status == 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
    }

    /**
     * Keys count up from 0 with no reuse. Each record stays in pendingRequests until finishRequest
     * is called with its key.
     */
    public int startRequest(String eventId, String eventLabel) {
        RequestRecord record = new RequestRecord();
        record.eventName = eventId;
        record.status = eventLabel;
        record.startTime = System.currentTimeMillis();
        int k = requestCounter + 1;
        requestCounter = k;
        pendingRequests.put(k, record);
        return k;
    }

    public void finishRequest(Context context, int key, String eventError) {
        // While disabled, the record is dropped without any event, so it is never reported later.
        if (!enabled) {
            pendingRequests.remove(key);
            return;
        }

        RequestRecord record = pendingRequests.get(key);
        if (record == null)
            return;

        pendingRequests.remove(key);

        // Appends a success or failure suffix to the stored label, choosing failure whenever
        // eventError is non-null.
        record.status = record.status + (eventError == null ? "成功" : "失败");
        reflectiveSdk.onEvent(context, record.eventName, record.status);

        reflectiveSdk.onEvent(context, "net_status", "网络" + evaluateSpeed(record.startTime, record.eventName));

        // The error text, not the label, becomes the status of the network-info event.
        if (eventError != null)
            sendNetworkInfoAsync(context, record.eventName, eventError);
    }

    public void reportPage(Context context,String pageName){
        if (!enabled)
            return;

        reflectiveSdk.onEvent(context, "report_page", pageName);
    }

    public void start(Context context, String channel, boolean enable) {
        // Calls with enable false, and any call after the first enabling one, are ignored, so a
        // later channel has no effect.
        if (!enable || enabled) {
            return;
        }

        enabled = enable;

        reflectiveSdk.init(context, channel);

        reflectiveSdk.setChannelFromLabel(context, channel);
    }
}
