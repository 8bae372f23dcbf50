package com.ew.swsdk.bean;

import com.twitter.sdk.android.core.w;

public class TwitterUserData {

    /** 用户本地信息 **/
    private UserData userData;
    /** 推特返回信息 **/
    private w twitterData;

    /**
     * Both references are stored as passed, with no copy and no null check.
     */
    public TwitterUserData(UserData userData, w twitterData) {
        this.userData = userData;
        this.twitterData = twitterData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public w getTwitterData() {
        return twitterData;
    }

    public void setTwitterData(w twitterData) {
        this.twitterData = twitterData;
    }

    @Override
    public String toString() {
        return "TwitterUserData{" +
                "userData=" + userData +
                ", twitterData=" + twitterData +
                '}';
    }
}
