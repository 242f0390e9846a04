/*
 * Formats epoch milliseconds as a date string.
 */
package com.ld.sdk.account.entry.account;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountData {

    public static String stampToDate(String ms) {
        // A new formatter per call means no instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the default time zone, so "86400000" gives "1970-01-02" under UTC; a non-numeric
        // string throws NumberFormatException.
        return format.format(new Date(Long.parseLong(ms)));
    }
}
