/*
 * Holds the SDK's configuration and session state in one Serializable object, so it can be saved
 * and restored as a whole through PreferenceHelper's Base64 object storage.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 全局数据, kept by SdkManager and saved in the SDK's preferences.
 */
public class GlobalData implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved copies readable after compatible field changes.
     * Removing or retyping a field can still make getObject return null for an old copy.
     */
    private static final long serialVersionUID = 1L;

    private String appId;
    private String signKey;
    // 渠道包 id.
    private String packetId;
    private boolean debug;
    // 2 portrait, 1 otherwise.
    private int screenOrientation;
    private int language;
    // 初始化链接 (without the request id).
    private String initUrl;
    /**
     * InitData and UserData must be Serializable too, or saving the whole object fails and nothing
     * is stored.
     */
    private InitData initData;
    // Set once the server's init reply is stored: the SDK is enabled.
    private boolean inited;
    private UserData userData;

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

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
