/*
 * Holds the server's login reply as a plain mutable Serializable bean: setters store values
 * unchecked and getters return them as stored. timestamp is a long and stays 0 until it is set;
 * every other field is text and stays null until set.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 用户数据 (the server's login reply).
 */
public class UserData implements Serializable {
    /**
     * Fixed so that serialized copies stay readable by builds whose fields still match; changing
     * it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String openId;
    private String username;
    private String token;
    private String sign;
    private String extra;
    private String areaId;
    private long timestamp;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
