// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core.identity), which no
// reachable registry serves. There is no Twitter app or web sign-in here: by default the device has
// no Twitter account and every authorize fails. Only a test's own call to setTestAccount makes the
// next sign-ins grant that account's session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;

    private static TwitterSession testAccount;

    /**
     * Test only: the account the sign-in grants from now on; null (the default) means none.
     */
    public static synchronized void setTestAccount(TwitterSession session) {
        testAccount = session;
    }

    private static synchronized TwitterSession getTestAccount() {
        return testAccount;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Signs in and answers on the main thread. A granted session becomes the active session.
     */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        // Twitter Kit opens the Twitter app or a web sign-in and answers after onActivityResult;
        // this stub answers straight away through the main looper, using whatever account
        // setTestAccount last set.
        final TwitterSession session = getTestAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null) {
                    callback.failure(new TwitterException("Authorize failed: no Twitter account"));
                    return;
                }
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                callback.success(new Result<TwitterSession>(session));
            }
        });
    }

    /**
     * The sign-in above answers without a screen, so no activity result is left to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
