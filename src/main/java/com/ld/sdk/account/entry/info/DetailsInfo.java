/*
 * One bill entry with amount, description, time and charge type.
 */
package com.ld.sdk.account.entry.info;

public class DetailsInfo {
    public String amount;
    public String desc;
    public String createtime;
    public int chargetype;
}
