/*
 * TwitterManager.authorize calls it, passing the session's numeric user id as decimal text.
 */
package com.ew.swsdk.open;

/**
 * Receives the outcome of a Twitter authorization: the Twitter user id, or the failure text.
 */
public interface TwitterListener2 {
    void onSuccess(String userId);

    void onFail(String msg);
}
