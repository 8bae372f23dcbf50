package com.lorneren.channel.open;

/**
 * Login result given to ChannelLoginListener.onSuccess. There are no setters, so the fields cannot
 * change after construction.
 */
public class ChannelUserInfo {

    private String openId;
    private String username;
    private String nickname;
    private String token;
    private String extra;
    /**
     * The constructor always overwrites this -1, so the value comes entirely from whatever the
     * channel passes in.
     */
    private int age = -1;
    /**
     * No unit or clock is enforced here. The value is stored as given.
     */
    private long timestamp;
    private boolean firstOpen;
    private boolean boundTwitter;
    /**
     * Constructor
     * @param openId openId
     * @param username username
     * @param nickname nickname
     * @param token token
     * @param extra extra
     * @param age age
     * @param timestamp timestamp
     * @param firstOpen 是否首次进入游戏
     * @param boundTwitter 是否已绑定twitter
     */
    public ChannelUserInfo(String openId, String username, String nickname, String token, String extra, int age, long timestamp, boolean firstOpen, boolean boundTwitter) {
        // Nine positional arguments: five Strings in a row, then two booleans in a row. A wrong
        // order still compiles.
        this.openId = openId;
        this.username = username;
        this.nickname = nickname;
        this.token = token;
        this.extra = extra;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundTwitter = boundTwitter;
    }
    /**
     * @return openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * @return username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * @return age
     */
    public int getAge() {
        return age;
    }

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return firstOpen
     */
    public boolean isFirstOpen() {
        return firstOpen;
    }

    /**
     * @return boundTwitter
     */
    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    @Override
    public String toString() {
        // Prints the token and every other field as they are stored.
        return "ChannelUserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", extra='" + extra + '\'' +
                ", age=" + age +
                ", timestamp=" + timestamp +
                ", firstOpen=" + firstOpen +
                ", boundTwitter=" + boundTwitter +
                '}';
    }
}
