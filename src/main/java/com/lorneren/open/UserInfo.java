/*
 * Immutable holder of one logged-in user's account and channel fields, handed to the game after
 * login. All values are fixed by the constructor and only read through the getters, so a changed
 * field means building a new UserInfo. The flags report first-open and Twitter-binding state as
 * given when the object was built.
 */
package com.lorneren.open;

/**
 * The logged-in user handed to the game: the server account fields, plus age, first-open and
 * Twitter-binding state that only the channel knows.
 */
public class UserInfo {
    private String openId;
    private String username;
    private String token;
    private String sign;
    private String extra;
    private String areaId;
    private int age;
    private long timestamp;
    private boolean firstOpen;
    private boolean boundTwitter;

    /**
     * Stores every argument as given, with no null, empty or range checks, so a getter returns
     * exactly what the caller passed, including null strings or a zero age and timestamp.
     */
    public UserInfo(String openId, String username, String token, String sign, String extra, String areaId,
                    int age, long timestamp, boolean firstOpen, boolean boundTwitter) {
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.sign = sign;
        this.extra = extra;
        this.areaId = areaId;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundTwitter = boundTwitter;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }
}
