/*
 * Gathers SDK-wide state in one Serializable object: the init response (InitData), the logged-in
 * user (UserData), the Google product list, and configuration values such as app id, sign key,
 * packet id, debug flag, init URL and language. Two flags record whether initialization succeeded
 * and a switch-account marker. Every nested type it holds is itself Serializable, which Java
 * serialization of the whole graph needs; the concrete List passed to setProductList must also be
 * serializable.
 */
package com.ew.swsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全局数据.
 */
public class GlobalData implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable after compatible field changes; changing
     * it makes earlier copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    // 初始化数据.
    private InitData initData;
    // 用户数据.
    private UserData userData;

    //谷歌产品列表
    private List<GoogleProductInfo> productList;

    // AppId
    private String appId;

    // 密钥.
    private String signKey;

    //渠道号
    private String packetId;

    // 日志开关.
    private boolean debug;
    // 初始化链接.
    private String initUrl;
    private String language;

    // 初始化是否成功
    private boolean initSuccess;

    // 切换账号标记
    private boolean switchAccount;

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public List<GoogleProductInfo> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are visible here.
     */
    public void setProductList(List<GoogleProductInfo> productList) {
        this.productList = productList;
    }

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

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }

    @Override
    public String toString() {
        // Nested initData, userData and productList are printed through their own toString
        // methods.
        return "GlobalData{" +
                "initData=" + initData +
                ", userData=" + userData +
                ", productList=" + productList +
                ", appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", initUrl='" + initUrl + '\'' +
                ", language='" + language + '\'' +
                ", isInitSuc=" + initSuccess +
                ", isSwitchAccount=" + switchAccount +
                '}';
    }
}
