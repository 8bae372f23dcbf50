/*
 * Holds the settings handed to IChannel.doInit: app identifiers, merchant and packet ids, an extra
 * string, and a debug flag. Each field has a plain getter and setter, with no validation.
 */
package com.lorneren.channel.open;

public class ChannelInitConfig {

    private String appId;
    private String appKey;
    private String merId;
    private String packetId;
    private String extra;
    /**
     * Stays false unless setDebug is called.
     */
    private boolean debug = false;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Prints every field, appKey included, so the whole config shows up wherever this string is
     * logged.
     */
    @Override
    public String toString() {
        return "ChannelInitConfig{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", merId='" + merId + '\'' +
                ", packetId='" + packetId + '\'' +
                ", extra='" + extra + '\'' +
                ", debug=" + debug +
                '}';
    }
}
