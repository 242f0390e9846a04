/*
 * Role and server details of a game character. Level and money are stored as strings.
 */
package com.ld.sdk;

public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
}
