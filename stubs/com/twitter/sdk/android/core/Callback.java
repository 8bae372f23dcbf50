// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core), which no reachable
// registry serves: the outcome of an asynchronous Twitter call, on the main thread.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
