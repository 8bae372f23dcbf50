/*
 * Plain data holder for one report passed through OpenSdk.collectInfo to
 * CoreManager.dispatchEvent. It has no validation or defaults: unset strings stay null and
 * eventType stays 0. Levels and combat value are held as text, not numbers, so the game passes
 * them in whatever form it formats them.
 */
package com.ew.swsdk.open;

/**
 * One game event to report: the event type, the role it concerns, and an extra value whose
 * meaning depends on the type (a number, a JSON text or an event token).
 */
public class CollectInfo2 {

    /**
     * Selects how the receiver reads extra. 0 is the value when it is never set.
     */
    private int eventType;
    /**
     * The server and role fields identify whose event this is. All are optional at this level and
     * remain null unless set.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    private String properties;
    private String combatValue;
    /**
     * Free text whose format depends on eventType, so it must be set to match the chosen type.
     */
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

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

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
