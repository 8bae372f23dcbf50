/*
 * Wraps the Twitter Kit sign-in in a lazily created singleton. init configures the Twitter library
 * from app config values. login either reuses the active session or starts authorize with a
 * TwitterAuthClient. The authorize result only arrives once the activity result is passed to
 * handleActivityResult, so the game activity's onActivityResult must reach it. authorize adapts
 * login to TwitterListener2 for the open API.
 */
package com.ew.swsdk.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.net.SdkErrors;
import com.ew.swsdk.open.TwitterListener2;
import com.ew.swsdk.util.ConfigUtils;
import com.ew.swsdk.util.LogUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Twitter sign-in for the SDK. init runs once from the Application; login answers through a
 * ResultCallback with the Twitter session, or with error 10011.
 */
public class TwitterManager {

    private static final String TAG = LogUtils.makeLogTag("TwitterManager");
    /**
     * Created on first getInstance with double-checked locking and kept for the process lifetime.
     */
    private static TwitterManager instance;

    /**
     * Kept in one field so that authorize and handleActivityResult use the same client.
     */
    private TwitterAuthClient authClient;

    public static TwitterManager getInstance() {
        if (instance == null) {
            synchronized (TwitterManager.class) {
                if (instance == null) {
                    instance = new TwitterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets Twitter up with the consumer key and secret from the app's config.
     */
    public void init(Application app) {
        // Both values come from the app's config, and init must run before login or authorize use
        // the Twitter library.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                ConfigUtils.getConfigValue(app, Constants.ConfigKey.KEY_TWITTER_CONSUMER),
                ConfigUtils.getConfigValue(app, Constants.ConfigKey.KEY_TWITTER_SECRET));
        Twitter.initialize(new TwitterConfig.Builder(app)
                .twitterAuthConfig(authConfig)
                .debug(LogUtils.isDebug())
                .build());
    }

    /**
     * With showSelection false an active session is reused silently; otherwise, or when there is
     * none, the user signs in again.
     */
    public void login(final Activity activity, boolean showSelection, final ResultCallback<TwitterSession> callback) {
        // showSelection true skips the session check and always opens sign-in, which lets the user
        // pick a different account.
        if (!showSelection) {
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (session != null) {
                // This path answers synchronously, before login returns, while the sign-in path
                // answers later.
                callback.onSuccess(session);
                return;
            }
        }
        // The sign-in result arrives only after the activity result is forwarded to
        // handleActivityResult.
        getAuthClient().authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                callback.onSuccess(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                LogUtils.w(TAG, "login: ", exception);
                // The exception is only logged. The caller always gets the fixed login-fail code
                // with its looked-up message.
                callback.onError(SdkErrors.ERROR_TWITTER_LOGIN_FAIL,
                        SdkErrors.getErrorMessage(activity, SdkErrors.ERROR_TWITTER_LOGIN_FAIL));
            }
        });
    }

    /**
     * Always asks the user to sign in; point is not used.
     */
    public void authorize(Activity activity, int point, final TwitterListener2 listener) {
        login(activity, true, new ResultCallback<TwitterSession>() {
            @Override
            public void onSuccess(TwitterSession session) {
                // getUserId is a long and is passed on as decimal text.
                listener.onSuccess(String.valueOf(session.getUserId()));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listener.onFail(errorMsg);
            }
        });
    }

    /**
     * Returns true only when the result belongs to the Twitter sign-in.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Codes that are not Twitter's return false so the caller can try other handlers.
        if (requestCode != getAuthClient().getRequestCode()) {
            return false;
        }
        getAuthClient().onActivityResult(requestCode, resultCode, data);
        return true;
    }

    /**
     * synchronized so concurrent first calls cannot create two clients.
     */
    private synchronized TwitterAuthClient getAuthClient() {
        if (authClient == null) {
            authClient = new TwitterAuthClient();
        }
        return authClient;
    }
}
