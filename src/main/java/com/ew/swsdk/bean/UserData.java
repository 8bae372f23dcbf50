/*
 * Holds the logged-in user's session as returned by login: user type, ids, name, session
 * credentials (session id, token, sign, timestamp), an extra string and the Twitter binding flag.
 * UserParser fills it from the server JSON, and GlobalData holds one instance of it. Age starts at
 * -1 and UserParser does not set it, so -1 stays until a caller assigns a value.
 */
package com.ew.swsdk.bean;

import java.io.Serializable;

/**
 * 用户信息.
 */
public class UserData implements Serializable {

    private static final long serialVersionUID = 1L;

    // 在线登录用户类型: 1=正式用户,0=游客.
    private int userType;
    private String openId;
    private String username;

    // 登录凭证.
    private String sessionId;
    /**
     * Token, sign and timestamp are copied unchanged from the login response; nothing here checks
     * them.
     */
    private String token;
    private String sign;
    private long timeStamp;

    // 用户Id.
    private long userId;

    // 年龄.
    private int age = -1;

    // 附加信息.
    private String extra;

    // 是否绑定推特
    private boolean boundTwitter;

    /**
     * UserParser supplies 0 when "loginType" is missing, which matches the guest value given in
     * the field comment.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns -1 until setAge is called, because the field starts at -1.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * True only when the server's "bandttflag" was exactly 1.
     */
    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "userType=" + userType +
                ", openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", timeStamp=" + timeStamp +
                ", userId=" + userId +
                ", age=" + age +
                ", extra='" + extra + '\'' +
                ", boundTwitter=" + boundTwitter +
                '}';
    }
}
