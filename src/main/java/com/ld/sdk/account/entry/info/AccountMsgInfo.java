/*
 * One account message. linkType and msgType are ints, and createTime is a long.
 */
package com.ld.sdk.account.entry.info;

public class AccountMsgInfo {
    public String id;
    public String msgImgUrl;
    public String msgContent;
    public String msgLink;
    public long createTime;
    public int linkType;
    public int msgType;
}
