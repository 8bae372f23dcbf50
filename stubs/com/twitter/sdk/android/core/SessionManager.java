// Stand-in for the Twitter Kit sign-in library (com.twitter.sdk.android.core), which no reachable
// registry serves: holds the session of the last sign-in, in memory only.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }
}
