/*
 * Holds the app id, sign key and packet id, fixed at construction; there are no setters.
 */
package com.lorneren.open;

/**
 * The game's settings for SdkCore.initAsync. Debug stays false: nothing in the game sets it, and
 * it would send the init to the development server.
 */
public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    /**
     * There is no setter and no constructor argument for it, so isDebug always returns false.
     */
    private boolean debug = false;

    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public boolean isDebug() {
        return debug;
    }
}
