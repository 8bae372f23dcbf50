/*
 * Holds the fields of the server's init reply as a plain mutable bean: each setter stores its
 * argument unchecked and each getter returns it as stored, so nulls and empty strings pass through
 * unchanged. Because it is Serializable, an instance can be saved or passed between components in
 * serialized form. An updateType that the reply never sets stays at Java's default of 0. The urls
 * and encryptKey are only held here; other code decides which requests use them.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 初始化数据 (the server's init reply).
 */
public class InitData implements Serializable {
    /**
     * Kept fixed so that a serialized copy can be read back by a build whose fields still match;
     * changing the value makes Java reject older copies with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String channelAppId;
    private String channelAppKey;
    private String merId;
    private String channelExtra;
    // 游戏地址, overrides the configured game url when not empty.
    private String h5Url;
    // 0 = no update.
    private int updateType;
    private String updateInfo;
    // URL of 100003, 100005, 100006.
    private String userUrl;
    // URL of 100004, 100007.
    private String payUrl;
    // 后续请求密钥.
    private String encryptKey;

    public String getChannelAppId() {
        return channelAppId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public String getChannelAppKey() {
        return channelAppKey;
    }

    public void setChannelAppKey(String channelAppKey) {
        this.channelAppKey = channelAppKey;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(String channelExtra) {
        this.channelExtra = channelExtra;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
