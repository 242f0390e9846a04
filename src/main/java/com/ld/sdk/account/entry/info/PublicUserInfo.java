/*
 * Saved user profile with an int login way.
 */
package com.ld.sdk.account.entry.info;

public class PublicUserInfo {
    public String username;
    public String password;
    public String login_info;
    public String portrait_url;
    public String userid;
    public int login_way;
}
