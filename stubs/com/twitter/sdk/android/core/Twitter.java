// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core), which no reachable
// registry serves: the one-time set-up, which the stand-in needs nothing from.
package com.twitter.sdk.android.core;

public class Twitter {

    /**
     * Twitter Kit sets up its shared instance here; this stub does nothing.
     */
    public static void initialize(TwitterConfig twitterConfig) {
    }
}
