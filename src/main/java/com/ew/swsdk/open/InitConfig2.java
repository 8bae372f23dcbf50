/*
 * Plain holder that the game fills and passes through OpenSdk.init to CoreManager.init. Strings
 * start as null and debug starts as false.
 */
package com.ew.swsdk.open;

/**
 * Init parameters: the app id and sign key this SDK's server knows the game by, the packet id,
 * and the debug switch.
 */
public class InitConfig2 {

    /**
     * appId and signKey must be the pair registered for this game, since the server identifies the
     * game by them.
     */
    private String appId;
    private String signKey;
    private String packetId;
    /**
     * Defaults to false when the game never calls setDebug.
     */
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
