// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core), which no reachable
// registry serves: the app's consumer key and secret, which the stand-in sign-in does not need.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /**
     * Twitter Kit stores the key and secret; this stub drops both.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
