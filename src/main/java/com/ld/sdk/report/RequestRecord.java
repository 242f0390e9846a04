/*
 * Holds one pending request: its event name, its label (later suffixed with the outcome) and its
 * start time in milliseconds.
 */
package com.ld.sdk.report;

public class RequestRecord {

    public String eventName;

    public String status;

    public long startTime;
}
