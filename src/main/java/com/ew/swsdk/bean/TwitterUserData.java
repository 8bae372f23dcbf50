/*
 * Pairs the SDK's local UserData with the TwitterSession returned by Twitter Kit. The constructor
 * sets both values, and the setters can replace either one later. Neither value is checked for
 * null.
 */
package com.ew.swsdk.bean;

import com.twitter.sdk.android.core.TwitterSession;

public class TwitterUserData {

    /** 用户本地信息 **/
    private UserData userData;
    /** 推特返回信息 **/
    private TwitterSession twitterData;

    public TwitterUserData(UserData userData, TwitterSession twitterData) {
        this.userData = userData;
        this.twitterData = twitterData;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public TwitterSession getTwitterData() {
        return twitterData;
    }

    public void setTwitterData(TwitterSession twitterData) {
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
