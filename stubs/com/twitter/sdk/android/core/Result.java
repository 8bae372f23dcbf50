// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core), which no reachable
// registry serves: the value handed to Callback.success.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    /**
     * Twitter Kit's Result also takes and keeps the HTTP response; this stub keeps only the data.
     */
    public Result(T data) {
        this.data = data;
    }
}
