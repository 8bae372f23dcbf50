/*
 * Starts the game's SDKs when the process starts and tracks whether any activity is visible. In
 * onCreate, SuperSDK gets the application first, then SdkUtils stores it, then the Twitter manager
 * is initialised, and only then does the app register itself for activity lifecycle callbacks. The
 * started and stopped callbacks keep a running count that isInBackground reads.
 */
package com.ew.swsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.twitter.TwitterManager;
import com.lorneren.open.SuperSDK;

public class SWApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop. Android sends lifecycle callbacks on the
     * main thread, so the increments and decrements happen there.
     */
    private int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK setup runs before callbacks are registered. No activity exists yet during
        // Application.onCreate, so no start or stop is missed.
        initSdks();

        registerActivityLifecycleCallbacks(this);
    }

    private void initSdks() {
        SuperSDK.onAppCreate(this);
        SdkUtils.setApp(this);

        initTwitter();
    }

    private void initTwitter() {
        TwitterManager.getInstance().init(this);
    }

    /**
     * True when no activity is started. This is also true before the first activity starts,
     * because the count begins at 0.
     */
    public boolean isInBackground() {
        return activityCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
