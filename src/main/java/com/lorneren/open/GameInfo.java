/*
 * A mutable holder of the game's server and role data, all kept as strings, including numbers such
 * as levels and combat value. It has no validation and no equals or hashCode, so two objects
 * compare by identity. toString prints every field in quotes, null included.
 */
package com.lorneren.open;

/**
 * The game's server and role. Unset fields stay null.
 */
public class GameInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Held as text, for example "12"; nothing here parses it.
     */
    private String roleLevel;
    /**
     * Text as well, with no range check.
     */
    private String vipLevel;
    /**
     * Free text; this class gives it no format.
     */
    private String properties;
    /**
     * Text, not a number; for example "35000" stays a string here.
     */
    private String combatValue;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    @Override
    public String toString() {
        // Meant for logs: unset fields appear as 'null' in quotes, for example serverId='null'.
        return "GameInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", properties='" + properties + '\'' +
                ", combatValue='" + combatValue + '\'' +
                '}';
    }
}
