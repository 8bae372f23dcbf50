/*
 * Plain holder for login data that the game reads after a successful login. It performs no checks.
 * Numbers default to 0 and flags to false when CoreManager leaves them unset.
 */
package com.ew.swsdk.open;

/**
 * Login result handed to LoginListener2.onSuccess, filled by CoreManager.notifyLoginSuccess from
 * the logged-in user.
 */
public class LoginResult2 {

    /**
     * openId and token identify the session to the game's server.
     */
    private String openId;
    private String username;
    private String token;
    /**
     * sign and channelInfo have setters only, so the game cannot read them back from this object.
     */
    private String sign;
    private String channelInfo;
    private String extra;
    /**
     * Stays 0 when it is never filled.
     */
    private int age;
    private long timestamp;
    /**
     * firstOpen and boundTwitter default to false unless notifyLoginSuccess sets them.
     */
    private boolean firstOpen;
    private boolean boundTwitter;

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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }
}
