/*
 * Groups a Twitter user id and username with the TwitterAuthToken type from the Twitter Kit SDK.
 * The class only has getters, setters and toString, and it does no checks.
 */
package com.ew.swsdk.bean;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class TwitterData {

    /** 用户Id **/
    private String userId;

    /** 用户名 **/
    private String username;

    /** 授权信息 **/
    private TwitterAuthToken authToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    @Override
    public String toString() {
        // The token part comes from TwitterAuthToken's own toString, so its format depends on that
        // library.
        return "TwitterData{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", authToken=" + authToken +
                '}';
    }
}
